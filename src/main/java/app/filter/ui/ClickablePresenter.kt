/*
 * Abstract presenter for a clickable ValueRowComponent: the first getView call registers the
 * presenter as the row's click listener and binds the initial ParameterState. Subclasses supply
 * bindState and handle the clicks. The change listener is held weakly, so getListener returns null
 * once it has been collected or if none was given.
 */
package app.filter.ui

import android.view.View
import app.filter.view.ValueRowComponent
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import java.lang.ref.WeakReference
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

abstract class ClickablePresenter(
    private val view: ValueRowComponent,
    private var state: ParameterState, listener: ParameterChangeListener?
) : ParameterBinder, View.OnClickListener {
    /**
     * Stays null when the constructor gets no listener, and holding it weakly keeps this presenter
     * from keeping it alive.
     */
    private var listener: WeakReference<ParameterChangeListener>? = null
    private var attached = false

    init {
        if (listener != null) {
            this.listener = WeakReference(listener)
        }
    }

    /**
     * The first call attaches the click listener and binds the state; later calls only return the
     * row.
     */
    override fun getView(): ValueRowComponent {
        if (!attached) {
            attached = true
            view.setOnClickListener(this)
            bindState(state)
        }
        return view
    }

    abstract fun bindState(state: ParameterState)

    fun getListener(): ParameterChangeListener? {
        return if (listener != null) listener!!.get() else null
    }

    override fun getState(): ParameterState = state

    override fun getErrorView(): ErrorView? = null
}
