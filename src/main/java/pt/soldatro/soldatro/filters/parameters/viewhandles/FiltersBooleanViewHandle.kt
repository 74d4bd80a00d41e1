/*
 * Connects a FiltersBooleanView to its parameter state and passes the view's change events up to
 * an outer listener that it holds only weakly. On the first getView call the handle sets itself as
 * the view's listener and binds the current state. After that, onParameterChanged and
 * getFragmentManager are both delegated to the outer listener.
 */
package pt.soldatro.soldatro.filters.parameters.viewhandles

import android.view.View
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.views.filters.FiltersBooleanView
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

class FiltersBooleanViewHandle(
    private val view: FiltersBooleanView,
    state: ParameterState,
    listener: ParameterChangeListener?
) : ParameterViewHandle, ParameterChangeListener {

    private var state: ParameterState = state

    override fun getState(): ParameterState = state

    /**
     * Weak so the handle does not keep the outer listener alive; once the listener is collected,
     * change events are dropped and getFragmentManager returns null.
     */
    private var listenerRef: WeakReference<ParameterChangeListener>? = null
    private var initialized: Boolean = false

    init {
        if (listener != null) {
            this.listenerRef = WeakReference(listener)
        }
    }

    fun getListener(): ParameterChangeListener? {
        val weakReference = this.listenerRef
        if (weakReference != null) {
            return weakReference.get()
        }
        return null
    }

    /**
     * Can be called before getView: the view is bound at once, and the first getView then binds
     * the stored state a second time.
     */
    fun setState(state: ParameterState) {
        this.view.bindState(state)
        this.state = state
    }

    // The view is wired up and bound lazily on first access.
    override fun getView(): View = this.view.also {
        if (!this.initialized) {
            this.initialized = true
            it.listener = this
            setState(this.state)
        }
    }

    override fun getErrorView2(): ErrorView? = null

    override fun getFragmentManager(): FragmentManager? {
        return getListener()?.getFragmentManager()
    }

    override fun onParameterChanged(
        definition: FilterParamMapEntity?,
        newValue: ParameterValue<*>?,
        oldValue: ParameterValue<*>?
    ) {
        getListener()?.onParameterChanged(definition, newValue, oldValue)
    }

}
