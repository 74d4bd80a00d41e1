/*
 * A view state whose dirtiness comes from its child states: marking it marks every child, and it
 * reads as dirty when any child is; with no children it never is.
 */
package pt.soldatro.soldatro.base

open class CompositeViewState : ViewState<Unit>(Unit) {

    override fun markDirty() {
        getStates().forEach { it.markDirty() }
    }

    override var isDirty: Boolean
        get() = getStates().any { it.isDirty }
        set(value) {
            // no-op.
        }

    private var states: List<ViewState<*>> = emptyList()

    open fun getStates(): List<ViewState<*>> = states
}
