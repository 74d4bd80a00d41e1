/*
 * Binds a parameter state to a new BooleanParameterView through a ParameterPresenter; the parent
 * argument is not used.
 */
package quarinix

import android.content.Context
import android.view.ViewGroup
import app.filter.ui.ParameterPresenter
import app.filter.view.BooleanParameterView
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import app.parameter.ParameterBinderFactory
import pt.soldatro.legacy.models.internal.ParameterState

class GenericParameterViewFactory : ParameterBinderFactory {

    override fun create(context: Context, parent: ViewGroup, state: ParameterState, listener: ParameterChangeListener?): ParameterBinder {
        // Each call builds a fresh view, so no two binders share one.
        val view = BooleanParameterView(context)
        return ParameterPresenter(view, state, listener)
    }
}
