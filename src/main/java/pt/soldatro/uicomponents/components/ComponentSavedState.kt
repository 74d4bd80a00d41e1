package pt.soldatro.uicomponents.components

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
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

/**
 * A component's own saved state together with its children's, so that several instances of one
 * component on a screen don't save their children under the same view ids.
 */
class ComponentSavedState : View.BaseSavedState {
    var viewStates: SparseArray<Parcelable>? = null

    constructor(superState: Parcelable?) : super(superState)

    private constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        viewStates = source.readSparseArray<Any>(loader) as SparseArray<Parcelable>?
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(viewStates as SparseArray<Any>?)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<ComponentSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader?) = ComponentSavedState(source, loader)
            override fun createFromParcel(source: Parcel) = ComponentSavedState(source, ComponentSavedState::class.java.classLoader)
            override fun newArray(size: Int) = arrayOfNulls<ComponentSavedState>(size)
        }
    }
}
