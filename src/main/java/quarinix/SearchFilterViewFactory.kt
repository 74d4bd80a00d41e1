/*
 * Binds a parameter state to a new ValueRowComponent and picks the presenter from the definition's
 * search filter type; the parent argument is not used.
 */
package quarinix

import android.content.Context
import android.view.ViewGroup
import app.filter.ui.MultiSelectPresenter
import app.filter.ui.SingleSelectionPresenter
import app.filter.view.ValueRowComponent
import app.parameter.ParameterBinder
import app.parameter.ParameterChangeListener
import app.parameter.ParameterBinderFactory
import pt.soldatro.legacy.models.internal.ParameterState

class SearchFilterViewFactory : ParameterBinderFactory {

    override fun create(context: Context, parent: ViewGroup, state: ParameterState, listener: ParameterChangeListener?): ParameterBinder {
        val view = ValueRowComponent(context)
        // A searchFilterType of 1 gets single selection; every other value, including 0, gets
        // multi-select.
        return if (state.definition.searchFilterType == 1) {
            SingleSelectionPresenter(view, state, listener)
        } else {
            MultiSelectPresenter(view, state, listener)
        }
    }
}
