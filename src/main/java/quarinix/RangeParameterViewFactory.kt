/*
 * Binds a parameter state to a new ListParameterView through a ParameterViewPresenter; the parent
 * argument is not used.
 */
package quarinix

import android.content.Context
import android.view.ViewGroup
import app.filter.ui.ParameterViewPresenter
import app.filter.view.ListParameterView
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import app.parameter.ParameterBinderFactory
import pt.soldatro.legacy.models.internal.ParameterState

class RangeParameterViewFactory : ParameterBinderFactory {

    override fun create(context: Context, parent: ViewGroup, state: ParameterState, listener: ParameterChangeListener?): ParameterBinder {
        // Each call builds a fresh view, and a null listener is passed to the presenter unchanged.
        val view = ListParameterView(context)
        return ParameterViewPresenter(view, state, listener)
    }
}
