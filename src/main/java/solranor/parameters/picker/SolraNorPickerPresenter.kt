package solranor.parameters.picker

import android.view.View
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import java.lang.ref.WeakReference
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.legacy.views.ErrorView

/**
 * Base class for all picker-based parameter presenters.
 * This provides the base infrastructure to wire a concrete
 * parameter to an SolraNorPickerView.
 */
abstract class SolraNorPickerPresenter(
    private val pickerView: SolraNorPickerView,
    private var state: ParameterState,
    listener: ParameterChangeListener?,
) : ParameterBinder, View.OnClickListener {

    private var attached = false

    /**
     * Held weakly so the presenter does not keep the listener alive. getListener returns null once
     * it has been collected.
     */
    private var listener: WeakReference<ParameterChangeListener>? = null

    init {
        if (listener != null) {
            this.listener = WeakReference(listener)
        }
    }

    open fun getListener(): ParameterChangeListener? {
        return if (listener != null) {
            listener!!.get()
        } else {
            null
        }
    }

    /**
     * The click listener is set and bindState runs only on the first call. Later calls return the
     * same view without rebinding.
     */
    override fun getView(): SolraNorPickerView {
        if (!attached) {
            attached = true
            this.pickerView.setOnClickListener(this)
            bindState(state)
        }
        return pickerView
    }

    override fun getErrorView(): ErrorView {
        return this.pickerView.errorView
    }

    override fun getState(): ParameterState {
        return state
    }

    /**
     * Binds the given state to the picker view, called when the view is first attached.
     *
     * @param state the actual state of the parameter.
     */
    abstract fun bindState(state: ParameterState)
}
