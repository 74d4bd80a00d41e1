/*
 * Sets horizontal item gaps for a PartnerAdapter, choosing the pattern from its display mode: both
 * sides in list mode, one side per item otherwise. Spacing is in dp, scaled by a lazily read
 * density. Positions 0 and 1, and adapters that are not a PartnerAdapter, get no offset.
 */
package app.ad.banner

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.soldatro.partner.PartnerAdapter
import pt.soldatro.soldatro.utils.DisplayMode

class GridSpacingDecoration(
        private var context: Context,
        private val spacing: Int,
        private val includeEdges: Boolean,
        private val staggered: Boolean
) : RecyclerView.ItemDecoration() {

    private val densityLazy: Lazy<Float> = lazy { context.resources.displayMetrics.density }
    private val density: Float get() = densityLazy.value

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)

        if(position == 0 || position == 1) return

        val partnerAdapter = parent.adapter as? PartnerAdapter ?: return
        val displayModel = partnerAdapter.displayMode

        when(displayModel) {
            DisplayMode.LIST -> {
                outRect.left = (spacing * density).toInt()
                outRect.right = (spacing * density).toInt()
            } else -> {
            if(includeEdges || staggered) {
                // Only some positions get a gap here: 2, 6, 10 on the left and 5, 9, 13 on the
                // right, since position 1 has already returned.
                when(position % 4) {
                    2 -> outRect.left = (spacing * density).toInt()
                    1 -> outRect.right = (spacing * density).toInt()
                }
            } else {
                // Even positions get a left gap and odd ones a right gap, e.g. 2 left, 3 right.
                if(position % 2 == 0) {
                    outRect.left = (spacing * density).toInt()
                } else {
                    outRect.right = (spacing * density).toInt()
                }
            }
        }
        }
    }
}
