package pt.soldatro.uicomponents.components

import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup

/**
 * Restore the state of the children
 */
fun ViewGroup.restoreChildrenState(childViewStates: SparseArray<Parcelable>) {
    // Expects an array built by saveChildrenState. State is matched back by view id, so ids must
    // be unchanged since saving.
    for (index in 0 until childCount) {
        val childView = getChildAt(index)
        childView.restoreHierarchyState(childViewStates)
    }
}

/**
 * Saves the state of the children by iterating over them and collecting all ids
 */
fun ViewGroup.saveChildrenState(): SparseArray<Parcelable> {
    val childrenStates = SparseArray<Parcelable>()
    var i = 0
    while (i < childCount) {
        val childView = getChildAt(i)
        childView.saveHierarchyState(childrenStates)
        i++
    }
    return childrenStates
}
