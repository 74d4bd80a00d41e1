/*
 * Drives a free-text parameter in a picker view. updateView shows the title, required flag, error
 * and the value when it is a String. A click hands the current state and listener to the
 * navigator, which opens the editing screen.
 */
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
     * Held weakly so this handle does not keep the navigator alive; once the navigator is
     * collected, clicks do nothing.
     */
    private var navigatorRef: WeakReference<ParametersView.Navigator>? = navigator?.let {
        WeakReference(it)
    }

    override fun updateView(state: ParameterState) {
        getView2().errorView.errorMessage = state.errorMessage
        getView2().required = state.definition.required
        getView2().title = state.definition.label
        // A value that is not a String shows as null.
        getView2().value = state.values?.value as? String
    }

    override fun onClick(v: View?) {
        navigatorRef?.get()?.openParameter(getState(), getListener())
    }
}
