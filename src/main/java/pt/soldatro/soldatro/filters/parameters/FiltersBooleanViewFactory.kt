/*
 * Creates a boolean filter row: each createView call builds a new FiltersBooleanView and hands it,
 * with the state and listener, to a FiltersBooleanViewHandle.
 */
package pt.soldatro.soldatro.filters.parameters

import android.content.Context
import android.view.ViewGroup
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersBooleanViewHandle
import pt.soldatro.soldatro.views.filters.FiltersBooleanView
import pt.soldatro.legacy.models.internal.ParameterState

class FiltersBooleanViewFactory : ParameterViewFactory {
    override fun createView(
        context: Context,
        parent: ViewGroup,
        state: ParameterState,
        listener: ParameterChangeListener?
    ): ParameterViewHandle {
        // No binding happens here; the handle sets its listener on the view and binds the state on
        // its first getView call.
        val view = FiltersBooleanView(context)
        return FiltersBooleanViewHandle(view, state, listener)
    }
}
