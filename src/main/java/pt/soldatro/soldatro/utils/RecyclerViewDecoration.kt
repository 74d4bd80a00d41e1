/*
 * Spaces RecyclerView items along one axis. The first item gets startMargin before it, each later
 * item gets inBetweenMargin before it, and the last item also gets endMargin after it. The
 * orientation given at construction decides whether top/bottom or left/right offsets are used.
 * Margins are applied as raw pixel values, with no density scaling.
 */
package pt.soldatro.soldatro.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewDecoration(
    private val startMargin: Int,
    private val endMargin: Int,
    private val inBetweenMargin: Int,
    orientation: Int
) :
    RecyclerView.ItemDecoration() {

    /**
     * Any orientation value other than VERTICAL is treated as horizontal.
     */
    private val isVertical: Boolean = orientation == RecyclerView.VERTICAL

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        when {
            // A one-item list matches this branch first, so that item gets startMargin but no
            // endMargin.
            parent.getChildAdapterPosition(view) == 0 -> {
                if (isVertical) {
                    outRect.top = startMargin
                } else {
                    outRect.left = startMargin
                }
            }
            // With no adapter, this expression is null rather than true, so the item falls through
            // to the in-between case.
            parent.adapter?.itemCount?.let { parent.getChildAdapterPosition(view) == it - 1 } == true -> {
                if (isVertical) {
                    outRect.bottom = endMargin
                    outRect.top = inBetweenMargin
                } else {
                    outRect.right = endMargin
                    outRect.left = inBetweenMargin
                }
            }
            else -> {
                if (isVertical) {
                    outRect.top = inBetweenMargin
                } else {
                    outRect.left = inBetweenMargin
                }
            }
        }
    }
}
