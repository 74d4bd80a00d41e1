/*
 * Drives drag-and-drop reordering of the image grid through ItemTouchHelper. Only UploadViewHolder
 * items can be long-pressed and dragged, and they can only be dropped over other UploadViewHolder
 * items. The dragged view is half transparent while the drag is active. Each accepted move goes to
 * the weakly held DragListener, which must reorder the data itself.
 */
package imagepicker

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

/**
 * An implementation of item touch helper callback for drag and drop reordering
 */
class ImageDragCallback: ItemTouchHelper.Callback() {

    /**
     * Held weakly so the callback does not keep the listener alive; once it is collected, moves
     * are no longer reported.
     */
    private var listenerRef: WeakReference<DragListener>? = null
    var listener: DragListener?
        get() = listenerRef?.get()
        set(value: DragListener?) { listenerRef = if (value != null) WeakReference<DragListener>(value) else null }

    override fun isLongPressDragEnabled(): Boolean {
        return true
    }

    /**
     * Returns the first upload holder among the candidates, or the dragged holder itself when
     * there is none, so the header and the other tiles are never chosen.
     */
    override fun chooseDropTarget(
        selected: RecyclerView.ViewHolder,
        dropTargets: List<RecyclerView.ViewHolder>,
        curX: Int,
        curY: Int
    ): RecyclerView.ViewHolder? {
        // block first placeholder view to be the drop target
        return dropTargets.filterIsInstance<PhotoViewHolder.UploadViewHolder>().firstOrNull() ?: selected
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return when (viewHolder) {
           is PhotoViewHolder.UploadViewHolder ->
               makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT, 0)
            else ->
                makeMovementFlags(0,0)
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Alpha goes back to 1 once the drag ends, because recycled item views would otherwise
        // stay faded.
        if (isCurrentlyActive)
            viewHolder.itemView.alpha = 0.5f
        else
            viewHolder.itemView.alpha = 1.0f
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return target is PhotoViewHolder.UploadViewHolder
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells the helper the move happened. Positions are adapter positions, so
        // the first image arrives as 1 because the header is at 0.
        listener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition, viewHolder, target)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) { /* no-op */ }

    /**
     * Item drag listener interface
     */
    interface DragListener {
        fun onItemMoved(fromPosition: Int, toPosition: Int,  viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder)
    }
}
