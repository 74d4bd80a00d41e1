/*
 * Binds a BooleanParameterView to a ParameterState. On the first getView call it registers itself
 * as the view's change listener, and from then on it passes each change the view reports to a
 * weakly held outer listener. Fragment manager requests are forwarded the same way and return null
 * once that listener is gone or if none was given.
 */
package app.filter.ui

import android.view.View
import androidx.fragment.app.FragmentManager
import app.filter.view.BooleanParameterView
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import java.lang.ref.WeakReference
import pt.soldatro.legacy.data.entity.solranor.FilterParamMapEntity
import pt.soldatro.legacy.models.interfaces.ParameterValue
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

class ParameterPresenter(
    private val view: BooleanParameterView, private var state: ParameterState,
    listener: ParameterChangeListener?
) : ParameterBinder, ParameterChangeListener {
    private var listener: WeakReference<ParameterChangeListener>? = null
    private var attached = false

    init {
        if (listener != null) {
            this.listener = WeakReference(listener)
        }
    }

    override fun getView(): View {
        if (!attached) {
            attached = true
            view.listener = this
            bindState(state)
        }
        return view
    }

    override fun onParameterChanged(
        entity: FilterParamMapEntity,
        newValue: ParameterValue<*>?,
        oldValue: ParameterValue<*>?
    ) {
        getListener()?.onParameterChanged(entity, newValue, oldValue)
    }

    fun getListener(): ParameterChangeListener? {
        return if (listener != null) listener!!.get() else null
    }

    override fun getFragmentManager(): FragmentManager? = getListener()?.getFragmentManager()

    override fun getState(): ParameterState = state

    override fun getErrorView(): ErrorView? = null

    /**
     * Can be called again to rebind the view; it stores the state so that getState returns the one
     * bound last.
     */
    fun bindState(state: ParameterState) {
        view.bind(state)
        this.state = state
    }
}
