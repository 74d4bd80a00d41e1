/*
 * Presents a picker parameter that it does not edit itself. bindState copies the error, required
 * flag, title and string value into the view, and a click passes the state and change listener to
 * the navigator.
 */
package solranor.parameters.picker

import android.view.View
import app.parameter.ParameterChangeListener
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.parameters.ParametersView
import pt.soldatro.legacy.models.internal.ParameterState
import java.lang.ref.WeakReference

class ListenerParameterPresenter(
    view: SolraNorPickerView,
    state: ParameterState,
    listener: ParametersView.Navigator?,
    companionListener: ParameterChangeListener?
) :
    SolraNorPickerPresenter(view, state, companionListener) {

    /**
     * Held weakly so the navigator is not kept alive; if it is absent or collected, clicks do
     * nothing.
     */
    private val listenerRef: WeakReference<ParametersView.Navigator>? = listener?.let {
        WeakReference(
            listener
        )
    }

    override fun bindState(state: ParameterState) {
        getView().errorView.setErrorMessage(state.errorMessage)
        getView().required = state.definition.required
        getView().title = state.definition.label
        getView().value = state.values?.value as? String
    }

    override fun onClick(view: View) {
        listenerRef?.get()?.openParameter(state, getListener())
    }
}
