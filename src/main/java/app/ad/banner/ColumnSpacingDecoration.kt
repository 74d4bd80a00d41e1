/*
 * Adds horizontal gaps between items in a RecyclerView, converting a dp spacing to pixels with the
 * screen density read once on first use.
 */
package app.ad.banner

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

//Simple spacing decoration to separate columns on a horizontal RV
class ColumnSpacingDecoration(private var context: Context,
                              private val spacing: Int) : RecyclerView.ItemDecoration() {

    private val densityLazy: Lazy<Float> = lazy { context.resources.displayMetrics.density }
    private val density: Float get() = densityLazy.value

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The first item gets no offset, so the row starts flush with its edge.
        if(parent.getChildAdapterPosition(view) == 0) return

        // Both sides get the gap, so spacing 4 at density 2 puts 8 px each side and 16 px between
        // neighbours.
        outRect.left = (spacing * density).toInt()
        outRect.right = (spacing * density).toInt()
    }
}
