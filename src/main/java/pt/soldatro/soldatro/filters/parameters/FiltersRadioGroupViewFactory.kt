/*
 * Creates a radio-group filter row: each createView call builds a new FiltersRadioGroupView and
 * returns a FiltersRadioGroupViewHandle around it, the state and the listener.
 */
package pt.soldatro.soldatro.filters.parameters

import android.content.Context
import android.view.ViewGroup
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersRadioGroupViewHandle
import pt.soldatro.soldatro.views.filters.FiltersRadioGroupView
import pt.soldatro.legacy.models.internal.ParameterState

class FiltersRadioGroupViewFactory : ParameterViewFactory {
    override fun createView(
        context: Context,
        parent: ViewGroup,
        state: ParameterState,
        listener: ParameterChangeListener?
    ): ParameterViewHandle {
        // A fresh view is made per call, so no view is shared between the handles this factory
        // returns.
        val view = FiltersRadioGroupView(context)
        return FiltersRadioGroupViewHandle(view, state, listener)
    }
}
