/*
 * Base for the picker-backed parameter handles. It holds the picker view and state, keeps the
 * change listener weakly, and registers itself as the view's click listener. Subclasses fill the
 * view in updateView and reach it through getView2, getState and getListener.
 */
package pt.soldatro.soldatro.solranor.v2.parameters.viewhandles

import android.view.View
import java.lang.ref.WeakReference
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

@Suppress("Detekt.TooManyFunctions")
abstract class SolraNorViewHandle(
    private val view: SolraNorPickerView,
    private var state: ParameterState,
    parameterChangeListener: ParameterChangeListener?
) : ParameterViewHandle,
    View.OnClickListener {
    private val listenerRef: WeakReference<ParameterChangeListener>?
    private var bound = false

    init {
        listenerRef = parameterChangeListener?.let { WeakReference(it) }
    }

    /**
     * Binding happens on the first call only; later calls return the same view without running
     * updateView again.
     */
    override fun getView(): View {
        if (!bound) {
            bound = true
            view.setOnClickListener(this)
            updateView(state)
        }
        return view
    }

    abstract fun updateView(state: ParameterState)

    override fun getErrorView2(): ErrorView {
        return view.errorView
    }

    override fun getState(): ParameterState {
        return state
    }

    /**
     * Returns null when no listener was given or it has been collected, so callers must use a safe
     * call.
     */
    open fun getListener(): ParameterChangeListener? {
        return listenerRef?.get()
    }

    protected fun getView2(): SolraNorPickerView {
        return view
    }
}
