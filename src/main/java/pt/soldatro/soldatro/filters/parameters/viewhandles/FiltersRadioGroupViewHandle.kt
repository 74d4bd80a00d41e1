/*
 * Adapts a radio group filter view to the parameter view handle contract and passes its changes on
 * to an outer listener. The first getView call registers this handle as the view's listener and
 * binds the state; later calls return the same view untouched. The outer listener is held weakly,
 * so once it has been collected, change events and the fragment manager lookup yield nothing.
 */
package pt.soldatro.soldatro.filters.parameters.viewhandles

import android.view.View
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.views.filters.FiltersRadioGroupView
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

class FiltersRadioGroupViewHandle(private val view: FiltersRadioGroupView, private val state: ParameterState, parameterChangeListener: ParameterChangeListener?) :
    ParameterViewHandle, ParameterChangeListener {
    private var bound = false
    /**
     * Null when no listener was passed in; a weak reference means this handle does not keep the
     * listener reachable.
     */
    private var listener: WeakReference<ParameterChangeListener>? = null

    init {
        if (parameterChangeListener != null) {
            this.listener = WeakReference(parameterChangeListener)
        }
    }

    override fun getView(): View {
        if (!bound) {
            bound = true
            view.listener = this
            bindState(state)
        }
        return view
    }

    override fun getErrorView2(): ErrorView? {
        return null
    }

    override fun getState(): ParameterState? {
        return state
    }

    override fun getFragmentManager(): FragmentManager? {
        val listener = getListener()
        // Null when there is no listener or it has been collected.
        return listener?.fragmentManager
    }

    /**
     * The view calls this with its changes, and it forwards them unchanged to the outer listener.
     */
    override fun onParameterChanged(definition: FilterParamMapEntity, newValue: ParameterValue<*>?, oldValue: ParameterValue<*>?) {
        val listener = getListener()
        listener?.onParameterChanged(definition, newValue, oldValue)
    }

    fun getListener(): ParameterChangeListener? {
        return if (listener != null) listener!!.get() else null
    }

    fun bindState(state: ParameterState) {
        view.bindState(state)
    }
}
