package pt.soldatro.soldatro.base

open class CompositeViewState : ViewState<Unit>(Unit) {

    override fun markDirty() {
        getStates().forEach { it.markDirty() }
    }

    /**
     * Dirty if any child state is dirty. With no states, it is never dirty.
     */
    override fun isDirty(): Boolean {
        return getStates().any { it.isDirty() }
    }

    override fun setDirty(value: Boolean) {
        // no-op.
    }

    private var states: List<ViewState<*>> = emptyList()

    open fun getStates(): List<ViewState<*>> = states
}
