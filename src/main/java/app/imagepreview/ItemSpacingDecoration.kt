package app.imagepreview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
    private val context: Context
) : RecyclerView.ItemDecoration() {

    /**
     * Converts dp to pixels. At density 2.0, 5dp gives 10px.
     */
    private val density: Float by lazy {
        context.resources.displayMetrics.density
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Items whose adapter position is not 0 also get a left gap, on top of the right gap every item
        // gets.
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.left = (5 * density).toInt()
        }

        outRect.right = (5 * density).toInt()
    }
}
