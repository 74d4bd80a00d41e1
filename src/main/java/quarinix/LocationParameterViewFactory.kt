/*
 * Binds a parameter state to a new RangeFilterView through a ListParameterPresenter; the parent
 * argument is not used.
 */
package quarinix

import android.content.Context
import android.view.ViewGroup
import app.filter.ui.ListParameterPresenter
import app.filter.view.RangeFilterView
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import app.parameter.ParameterBinderFactory
import pt.soldatro.legacy.models.internal.ParameterState

class LocationParameterViewFactory : ParameterBinderFactory {

    override fun create(context: Context, parent: ViewGroup, state: ParameterState, listener: ParameterChangeListener?): ParameterBinder {
        // Each call builds a fresh view, and a null listener is passed to the presenter unchanged.
        val view = RangeFilterView(context)
        return ListParameterPresenter(view, state, listener)
    }
}
