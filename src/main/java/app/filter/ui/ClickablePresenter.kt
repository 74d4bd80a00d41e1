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
    override var state: ParameterState, listener: ParameterChangeListener?
) : ParameterBinder, View.OnClickListener {
    private var listener: WeakReference<ParameterChangeListener>? = null
    private var attached = false

    init {
        if (listener != null) {
            this.listener = WeakReference(listener)
        }
    }

    override fun attachView(): View {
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

    protected fun getView(): ValueRowComponent {
        return view
    }

    override val errorView: ErrorView?
        get() = null
}
