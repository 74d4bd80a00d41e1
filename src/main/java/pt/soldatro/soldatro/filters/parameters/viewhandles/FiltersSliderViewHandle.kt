/*
 * Wraps a FiltersSliderView as a parameter view handle and forwards the slider's changes to a
 * weakly held outside listener. The first getView call registers this handle as the view's
 * listener and binds the stored state, and later calls return the view unchanged. setState records
 * the new state and then binds it to the view, and getState returns the last state set. No error
 * view is provided.
 */
package pt.soldatro.soldatro.filters.parameters.viewhandles

import android.view.View
import androidx.fragment.app.FragmentManager
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.views.filters.FiltersSliderView
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView
import java.lang.ref.WeakReference

class FiltersSliderViewHandle(private val view: FiltersSliderView, private var state: ParameterState, parameterChangeListener: ParameterChangeListener?) : ParameterViewHandle, ParameterChangeListener {

    /**
     * As a weak reference, it does not keep the listener alive; once the listener is collected,
     * forwarding and the fragment manager lookup quietly yield nothing.
     */
    private var listenerRef: WeakReference<ParameterChangeListener>? = null
    /**
     * Guards the one-time hookup in getView.
     */
    private var bound = false

    init {
        if (parameterChangeListener != null) {
            listenerRef = WeakReference(parameterChangeListener)
        }
    }

    val listener: ParameterChangeListener?
        get() = if (listenerRef != null) listenerRef!!.get() else null

    override fun getFragmentManager(): FragmentManager? {
        val listener = listener
        return listener?.fragmentManager
    }

    /**
     * Drops the event if the listener has been collected.
     */
    override fun onParameterChanged(definition: FilterParamMapEntity, newValue: ParameterValue<*>?, oldValue: ParameterValue<*>?) {
        val listener = listener
        listener?.onParameterChanged(definition, newValue, oldValue)
    }

    override fun getErrorView2(): ErrorView? {
        return null
    }

    override fun getView(): View {
        // Only the first call binds; later calls would otherwise re-run bindState each time.
        if (!bound) {
            bound = true
            view.listener = this
            setState(state)
        }
        return view
    }

    fun setState(state: ParameterState) {
        // The field is updated before the view is bound.
        this.state = state
        view.bindState(state)
    }

    override fun getState(): ParameterState {
        return state
    }
}
