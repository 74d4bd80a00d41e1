/*
 * Lets the user reorder image previews by long-press drag, and never allows swiping. Only
 * PreviewImage holders get movement flags, and only previews are accepted as drop targets. This
 * keeps the header, the select tile and the empty slots in place. Each accepted move is forwarded
 * to a weakly held Listener with adapter row positions. The listener is expected to reorder the
 * data and notify the adapter.
 */
package pt.soldatro.soldatro.solranor.v2.imagepicker

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

class ImagePickerDragTouchHelper : ItemTouchHelper.Callback() {

    private var listenerRef: WeakReference<Listener>? = null

    var listener: Listener?
        get() = listenerRef?.get()
        set(value) { listenerRef = value?.let { WeakReference(it) } }

    /**
     * Left empty because getMovementFlags never enables swipe directions.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun canDropOver(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        // Rejects the header, select and empty rows as targets, so a preview can only swap with
        // another preview.
        return target is ImagePickerViewHolder.PreviewImage
    }

    override fun chooseDropTarget(
            selected: RecyclerView.ViewHolder,
            dropTargets: MutableList<RecyclerView.ViewHolder>,
            curX: Int,
            curY: Int
    ): RecyclerView.ViewHolder {
        // Takes the first preview among the candidates. Returning the selected holder itself means
        // no move happens.
        return dropTargets.filterIsInstance<ImagePickerViewHolder.PreviewImage>().firstOrNull() ?: selected
    }

    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Previews can be dragged in all four directions. Swipe flags are always 0.
        return if (viewHolder is ImagePickerViewHolder.PreviewImage) {
            makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
            )
        } else {
            makeMovementFlags(0, 0)
        }
    }

    override fun isLongPressDragEnabled() = true

    override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
    ) {
        // Half transparency marks the item while the finger is holding it. Alpha is reset to full
        // once the item is released and settling.
        if (isCurrentlyActive) {
            viewHolder.itemView.alpha = 0.5f
        } else {
            viewHolder.itemView.alpha = 1.0f
        }
        // The base call applies the dX/dY translation that actually moves the view.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        // Positions are adapter rows, which include the header. Subtract the adapter's header
        // offset to get data indices.
        listener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition, viewHolder, target)
        // Reports every move as accepted, even when no listener is attached.
        return true
    }

    interface Listener {
        fun onItemMoved(
                fromPosition: Int,
                toPosition: Int,
                holder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
        )
    }
}
