/*
 * Binds a parameter state to a new CheckboxParameterView2 through a ParameterStatePresenter; the
 * parent argument is not used.
 */
package quarinix

import android.content.Context
import android.view.ViewGroup
import app.filter.ui.ParameterStatePresenter
import app.filter.view.CheckboxParameterView2
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import app.parameter.ParameterBinderFactory
import pt.soldatro.legacy.models.internal.ParameterState

class SelectParameterViewFactory : ParameterBinderFactory {

    override fun create(context: Context, parent: ViewGroup, state: ParameterState, listener: ParameterChangeListener?): ParameterBinder {
        // Each call builds a fresh view, so no two binders share one.
        val view = CheckboxParameterView2(context)
        return ParameterStatePresenter(view, state, listener)
    }
}
