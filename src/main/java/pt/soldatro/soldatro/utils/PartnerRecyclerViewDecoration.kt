/*
 * Adds horizontal margins, scaled from dp by the screen density, to the items of a PartnerAdapter
 * list and leaves the first two adapter positions alone. In list mode each item gets both side
 * margins. In other modes, a phone in portrait alternates left and right margins by the parity of
 * the position, while a tablet or landscape screen sets one margin only on positions that are 2 or
 * 1 modulo 4.
 */
package pt.soldatro.soldatro.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import pt.soldatro.soldatro.partner.PartnerAdapter

class PartnerRecyclerViewDecoration(private var context: Context, private val margin: Int, private val isTablet: Boolean, private val isLandscape: Boolean) :
    RecyclerView.ItemDecoration() {

    /**
     * Resolved from the context the first time it is used and then reused.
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

        val itemPosition = parent.getChildAdapterPosition(view)

        // Positions 0 and 1 get no offsets. The position arithmetic below still uses the raw
        // adapter position, not one shifted by two.
        if (itemPosition == 0 || itemPosition == 1) {
            return
        }

        // we have to take into account the 2 header items we set
        val newPosition = itemPosition

        (parent.adapter as? PartnerAdapter)?.displayMode?.let {
            when (it) {
                DisplayMode.LIST -> {
                    // The margin is in dp; for example, 8 at density 2.0 gives 16 px on each side.
                    outRect.left = (margin * density).toInt()
                    outRect.right = (margin * density).toInt()
                }
                else -> {
                    if (!isTablet && !isLandscape) {
                        // For example, position 4 gets only a left margin and position 5 only a
                        // right margin.
                        if (newPosition % 2 == 0) {
                            outRect.left = (margin * density).toInt()
                        } else {
                            outRect.right = (margin * density).toInt()
                        }
                    } else {
                        // For example, position 6 (6 % 4 = 2) gets a left margin and position 5 (5
                        // % 4 = 1) a right margin, while positions 4 and 7 get neither.
                        when (newPosition % 4) {
                            2 -> outRect.left = (margin * density).toInt()
                            1 -> outRect.right = (margin * density).toInt()
                        }
                    }

                }
            }
        }
    }
}
