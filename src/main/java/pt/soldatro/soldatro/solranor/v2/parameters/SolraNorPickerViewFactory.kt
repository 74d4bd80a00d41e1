/*
 * Builds the widget for one parameter: each createView call makes a new SolraNorPickerView titled
 * with the definition's label, then picks a handle by the definition's presentation and
 * searchFilterType. The navigator passed in at construction is held only through a weak reference
 * and handed to text handles, so it can be null by the time a view is built.
 */
package pt.soldatro.soldatro.solranor.v2.parameters

import android.content.Context
import android.view.ViewGroup
import java.lang.ref.WeakReference
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.solranor.v2.parameters.viewhandles.MultiSelectViewHandle
import pt.soldatro.soldatro.solranor.v2.parameters.viewhandles.SingleListParameterViewHandle
import pt.soldatro.soldatro.solranor.v2.parameters.viewhandles.TextParameterViewHandle
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersSingleCheckboxViewHandle
import pt.soldatro.soldatro.views.SolraNorPickerView
import pt.soldatro.soldatro.views.filters.FiltersSingleCheckboxView
import pt.soldatro.soldatro.views.parameters.ParametersView
import pt.soldatro.legacy.models.internal.ParameterState

@ExperimentalSerializationApi
@InternalSerializationApi
class SolraNorPickerViewFactory(
    navigator: ParametersView.Navigator?
) : ParameterViewFactory {
    /**
     * Null when the factory was built without a navigator. Otherwise it is cleared once the
     * navigator is collected, because the factory does not keep it alive.
     */
    private val navigatorRef: WeakReference<ParametersView.Navigator>?

    init {
        navigatorRef = navigator?.let { WeakReference(it) }
    }

    override fun createView(
        context: Context,
        parent: ViewGroup,
        state: ParameterState,
        listener: ParameterChangeListener?
    ): ParameterViewHandle {
        val view = SolraNorPickerView(SolraNorPickerView.CornersMode.ALL, context)
        view.title = state.definition.label
        return when {
            // The presentation check runs first, so a single_checkbox definition gets a checkbox
            // handle whatever its searchFilterType is; only the remaining cases use the picker
            // view built above.
            state.definition.presentation == singleCheckboxPresentation ->
                FiltersSingleCheckboxViewHandle(
                    FiltersSingleCheckboxView(context),
                    state,
                    listener
                )
            state.definition.searchFilterType == 1 ->
                SingleListParameterViewHandle(view, state, listener)
            state.definition.searchFilterType == 2 ->
                MultiSelectViewHandle(view, state, listener)
            else ->
                TextParameterViewHandle(view, state, navigatorRef?.get(), listener)
        }
    }

    companion object {
        private val singleCheckboxPresentation = "single_checkbox"
    }
}
