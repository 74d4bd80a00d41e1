/*
 * Adds equal spacing between items in a grid of spanCount columns. The column comes from the
 * adapter position modulo spanCount, and each item's left and right insets are split so adjacent
 * items together leave one spacing of gap.
 */
package app.messaging.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view) // item position
        val column = position % spanCount // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right insets of 30/10,
            // 20/20 and 10/30. Each inner gap is then 10 + 20 = 30, the same as the outer edges.
            outRect.left =
                spacing - column * spacing / spanCount
            outRect.right =
                (column + 1) * spacing / spanCount
            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges, the same grid gets 0/20, 10/10 and 20/0, so inner gaps stay 30 and
            // the outer sides get none.
            outRect.left =
                column * spacing / spanCount
            outRect.right =
                spacing - (column + 1) * spacing / spanCount
            // Only rows after the first get a top inset, so no spacing sits above the first row.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
    }

}
