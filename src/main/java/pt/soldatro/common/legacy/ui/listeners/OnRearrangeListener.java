/*
 * Declares callbacks for an item's drag state changing, given its id, and for a move between two
 * positions.
 */
package pt.soldatro.common.legacy.ui.listeners;

public interface OnRearrangeListener {

    void onDragStateChanged(boolean isDragging, int id);
    void onItemMoved(int fromPosition, int toPosition);
}
