package pt.soldatro.soldatro.solranor.v2.parameters.viewhandles

import android.view.View

import java.lang.ref.WeakReference

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi

import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.parameters.ParametersView
import pt.soldatro.legacy.models.internal.ParameterState

@ExperimentalSerializationApi
@InternalSerializationApi
class TextParameterViewHandle(view: SolraNorPickerView, state: ParameterState, navigator: ParametersView.Navigator?, parameterChangeListener: ParameterChangeListener?) :
    SolraNorViewHandle(view, state, parameterChangeListener) {

    /**
     * Held weakly so this handle does not keep the navigator alive; once it is collected, clicks
     * do nothing.
     */
    private var navigatorRef: WeakReference<ParametersView.Navigator>? = navigator?.let {
        WeakReference(it)
    }

    override fun updateView(state: ParameterState) {
        view.errorView.errorMessage = state.errorMessage
        view.required = state.definition.required
        view.title = state.definition.label
        // Any value that is not a String clears the shown text.
        view.value = state.values?.value as? String
    }

    override fun onClick(v: View?) {
        navigatorRef?.get()?.openTextParameter(state, listener)
    }
}
