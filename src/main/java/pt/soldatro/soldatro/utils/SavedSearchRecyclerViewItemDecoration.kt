/*
 * Adds equal left and right margins, converted from dp using the display density, to every item
 * except the one at adapter position 0.
 */
package pt.soldatro.soldatro.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SavedSearchRecyclerViewItemDecoration(
    private var context: Context,
    private val margin: Int
) :
    RecyclerView.ItemDecoration() {

    /**
     * Resolved from the context on the first offset request and then reused.
     */
    private val density by lazy {
        context.resources.displayMetrics.density
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        when {
            parent.getChildAdapterPosition(view) == 0 -> {
                // Don't set any margin
            }

            else -> {
                // For example, a margin of 16 at density 3.0 gives 48 px on each side.
                outRect.left = (margin * density).toInt()
                outRect.right = (margin * density).toInt()
            }
        }
    }
}
