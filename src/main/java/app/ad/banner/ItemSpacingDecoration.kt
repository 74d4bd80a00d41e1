/*
 * Spaces RecyclerView items along one axis. The first item gets headerSpacing before it, the last
 * gets itemSpacing before and footerSpacing after, and the rest get itemSpacing before. Values are
 * used as raw pixels.
 */
package app.ad.banner

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val headerSpacing: Int,
                            private val footerSpacing: Int,
                            private val itemSpacing: Int,
                            orientation: Int): RecyclerView.ItemDecoration() {

    /**
     * Any orientation other than VERTICAL is treated as horizontal.
     */
    private val vertical = orientation == RecyclerView.VERTICAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        if(parent.getChildAdapterPosition(view) == 0) {
            if(vertical)
                outRect.top = headerSpacing
            else
                outRect.left = headerSpacing
        } else if(parent.adapter?.let { parent.getChildAdapterPosition(view) == it.itemCount - 1 } == true){
            if(vertical) {
                outRect.bottom = footerSpacing
                outRect.top = itemSpacing
            }
            else {
                outRect.right = footerSpacing
                outRect.left = itemSpacing
            }
        } else {
            if(vertical)
                outRect.top = itemSpacing
            else
                outRect.left = itemSpacing
        }

    }
}
