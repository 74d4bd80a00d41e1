/*
 * Passes a parent ViewGroup to TypedViewHolder, used here without a type argument, and adds no
 * behaviour.
 */
package pt.soldatro.common.legacy.ui.holders;

import android.view.ViewGroup;

import pt.soldatro.legacy.utils.TypedViewHolder;

public class ShopListItemViewHolder extends TypedViewHolder {

    public ShopListItemViewHolder(ViewGroup parent) {
        super(parent);
    }
}
