/*
 * Passes a ViewGroup to the untyped TypedViewHolder base and adds no fields or behaviour.
 */
package pt.soldatro.common.legacy.ui.holders;

import android.view.ViewGroup;

import pt.soldatro.legacy.utils.TypedViewHolder;

public class SingleViewHolder extends TypedViewHolder {
    public SingleViewHolder(ViewGroup view) {
        super(view);
    }
}
