/*
 * Adapts a ListParameterView to ParameterBinder: getView connects the view to this presenter and
 * binds the state on the first request, render replaces the kept state and rebinds, and
 * onParameterChanged passes the view's edits to the outer listener. Fragment-manager lookups also
 * go through that listener, so they return null, and change events go nowhere, once the weakly
 * held listener is gone.
 */
package app.filter.ui

import androidx.fragment.app.FragmentManager
import app.filter.view.ListParameterView
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import java.lang.ref.WeakReference
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

class ParameterViewPresenter(
    private val view: ListParameterView,
    private var state: ParameterState,
    listener: ParameterChangeListener?
) : ParameterBinder, ParameterChangeListener {

    private var attached = false
    private var listener: WeakReference<ParameterChangeListener>? = null

    init {
        listener?.let { this.listener = WeakReference(it) }
    }

    override fun getView(): android.view.View {
        if (!attached) {
            attached = true
            view.listener = this
            render(state)
        }
        // Throws ClassCastException if the ListParameterView implementation is not an android
        // View.
        return view as android.view.View
    }

    fun getListener(): ParameterChangeListener? = listener?.get()

    fun render(state: ParameterState) {
        // The new state is kept for getState and bound to the view.
        this.state = state
        view.bind(state)
    }

    override fun getFragmentManager(): FragmentManager? = getListener()?.getFragmentManager()

    override fun getState(): ParameterState = state

    override fun getErrorView(): ErrorView? = null

    override fun onParameterChanged(
        definition: FilterParamMapEntity,
        value: ParameterValue<*>?,
        previous: ParameterValue<*>?
    ) {
        // Definition, new value and previous value are passed on unchanged.
        getListener()?.onParameterChanged(definition, value, previous)
    }
}
