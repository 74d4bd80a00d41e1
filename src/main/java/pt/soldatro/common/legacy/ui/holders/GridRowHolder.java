/*
 * Wraps a LinearLayout row container in a typed view holder, handing it straight to
 * TypedViewHolder.
 */
package pt.soldatro.common.legacy.ui.holders;

import android.widget.LinearLayout;

import pt.soldatro.legacy.utils.TypedViewHolder;

public class GridRowHolder extends TypedViewHolder<LinearLayout> {
    public GridRowHolder(LinearLayout container) {
        super(container);
    }
}
