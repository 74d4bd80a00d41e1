/*
 * Creates a picker filter row in which one FiltersPickerView class backs two kinds of handle. The
 * parameter definition's searchFilterType chooses FiltersSingleParameterViewHandle or
 * FiltersMultiParameterViewHandle, and both receive the same new view, state and listener.
 */
package pt.soldatro.soldatro.filters.parameters

import android.content.Context
import android.view.ViewGroup
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersMultiParameterViewHandle
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersSingleParameterViewHandle
import pt.soldatro.soldatro.views.filters.FiltersPickerView
import pt.soldatro.legacy.models.internal.ParameterState

/**
 * These opt-in markers apply to the class itself, so any code that uses this factory must also opt
 * in to both kotlinx.serialization APIs.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
class FiltersPickerViewFactory : ParameterViewFactory {
    override fun createView(
        context: Context,
        parent: ViewGroup,
        state: ParameterState,
        listener: ParameterChangeListener?
    ): ParameterViewHandle {
        val view = FiltersPickerView(context)
        // Only the exact value 1 selects the single handle; every other value, including ones not
        // listed anywhere, falls to the multi handle.
        return if (state.definition.searchFilterType == 1) {
            FiltersSingleParameterViewHandle(view, state, listener)
        } else {
            FiltersMultiParameterViewHandle(view, state, listener)
        }
    }
}
