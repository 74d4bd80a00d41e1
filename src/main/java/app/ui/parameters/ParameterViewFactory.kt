/*
 * Picks the presenter that binds one filter parameter to a view, based on the parameter's
 * presentation and searchFilterType.
 */
package app.ui.parameters

import solranor.parameters.picker.ListenerParameterPresenter
import solranor.parameters.picker.MultiSelectFilterPresenter
import solranor.parameters.picker.SingleSelectionPresenter
import android.content.Context
import android.view.ViewGroup
import app.filter.ui.ParameterStatePresenter
import app.filter.view.CheckboxParameterView2
import app.parameter.ParameterBinder
import app.parameter.ParameterBinderFactory
import app.parameter.ParameterChangeListener
import java.lang.ref.WeakReference
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.parameters.ParametersView
import pt.soldatro.legacy.models.internal.ParameterState

class ParameterViewFactory(navigator: ParametersView.Navigator?) : ParameterBinderFactory {

    /**
     * Held weakly so the factory does not keep the navigator alive; once the navigator is
     * collected, get returns null and list presenters receive no navigator.
     */
    private var navigatorRef: WeakReference<ParametersView.Navigator>? = navigator?.let { WeakReference(it) }

    override fun create(
        context: Context,
        parent: ViewGroup,
        state: ParameterState,
        listener: ParameterChangeListener?
    ): ParameterBinder {
        val view = SolraNorPickerView(SolraNorPickerView.CornersMode.ALL, context)
        view.title = state.definition.label
        // The checkbox presentation takes precedence over any searchFilterType and uses its own
        // checkbox view instead of the picker built above.
        if (state.definition.presentation == SINGLE_CHECKBOX_PRESENTATION) {
            return ParameterStatePresenter(CheckboxParameterView2(context), state, listener)
        }
        // For example, type 1 gets single selection, type 2 gets multi selection, and any other
        // value, such as 0, falls through to the listener presenter with the navigator.
        return when (state.definition.searchFilterType) {
            1 -> SingleSelectionPresenter(view, state, listener)
            2 -> MultiSelectFilterPresenter(view, state, listener)
            else -> ListenerParameterPresenter(view, state, navigatorRef?.get(), listener)
        }
    }

    companion object {
        private const val SINGLE_CHECKBOX_PRESENTATION = "single_checkbox"
    }
}
