/*
 * Base for tappable picker rows: on the first getView call it registers itself as the
 * FiltersPickerView's click listener and calls the subclass's bindState with its state. Subclasses
 * must supply bindState, and also onClick, which View.OnClickListener leaves unimplemented here.
 */
package pt.soldatro.soldatro.filters.parameters.viewhandles

import android.view.View
import java.lang.ref.WeakReference
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.views.filters.FiltersPickerView
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

abstract class FiltersClickViewHandle(
    private val view: FiltersPickerView,
    private val state: ParameterState,
    listener: ParameterChangeListener?
) : ParameterViewHandle, View.OnClickListener {

    private var listenerRef: WeakReference<ParameterChangeListener>? = null
    private var initialized: Boolean = false

    init {
        if (listener != null) {
            this.listenerRef = WeakReference(listener)
        }
    }

    /**
     * Null when no listener was given or it has been garbage-collected, so subclasses must check
     * it before calling it.
     */
    val listener: ParameterChangeListener?
        get() = this.listenerRef?.get()

    /**
     * Called once, from the first getView, with the constructor state; any later rebinding is up
     * to the subclass.
     */
    abstract fun bindState(state: ParameterState)

    protected val pickerView: FiltersPickerView
        get() = this.view

    // The view is wired up and bound lazily on first access.
    override fun getView(): View {
        if (!this.initialized) {
            this.initialized = true
            this.view.setOnClickListener(this)
            bindState(this.state)
        }

        return this.view
    }

    override fun getErrorView2(): ErrorView? = null

    override fun getState(): ParameterState = state
}
