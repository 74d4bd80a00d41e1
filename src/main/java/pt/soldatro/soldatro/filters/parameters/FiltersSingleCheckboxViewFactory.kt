/*
 * Creates a single-checkbox filter row: each createView call builds a new
 * FiltersSingleCheckboxView and returns a FiltersSingleCheckboxViewHandle wrapping it with the
 * given state and listener.
 */
package pt.soldatro.soldatro.filters.parameters

import android.content.Context
import android.view.ViewGroup
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersSingleCheckboxViewHandle
import pt.soldatro.soldatro.views.filters.FiltersSingleCheckboxView
import pt.soldatro.legacy.models.internal.ParameterState

class FiltersSingleCheckboxViewFactory : ParameterViewFactory {
    override fun createView(
        context: Context,
        parent: ViewGroup,
        state: ParameterState,
        listener: ParameterChangeListener?
    ): ParameterViewHandle {
        val view = FiltersSingleCheckboxView(context)
        // The listener may be null; it is passed through unchanged, so any handling of a missing
        // listener is left to the handle.
        return FiltersSingleCheckboxViewHandle(view, state, listener)
    }
}
