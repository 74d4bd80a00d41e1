/*
 * Creates the row for a slider-type filter parameter and picks the widget at runtime from a
 * feature toggle. When RangeFiltersComponent is enabled, a CJRangeSelectorComponent is driven by
 * FiltersRangeViewHandle; otherwise a FiltersSliderView is driven by FiltersSliderViewHandle.
 */
package pt.soldatro.soldatro.filters.parameters

import android.content.Context
import android.view.ViewGroup
import pt.soldatro.common.legacy.ui.factories.ParameterChangeListener
import pt.soldatro.common.legacy.ui.factories.ParameterViewFactory
import pt.soldatro.common.legacy.ui.factories.ParameterViewHandle
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersRangeViewHandle
import pt.soldatro.soldatro.filters.parameters.viewhandles.FiltersSliderViewHandle
import pt.soldatro.soldatro.views.filters.FiltersSliderView
import pt.soldatro.legacy.models.internal.ParameterState
import pt.soldatro.uicomponents.components.cjrangeselector.CJRangeSelectorComponent

class FiltersSliderViewFactory : ParameterViewFactory {
    override fun createView(
        context: Context,
        parent: ViewGroup,
        state: ParameterState,
        listener: ParameterChangeListener?
    ): ParameterViewHandle {
        // The toggle is read on every call, so flipping it changes only rows built afterwards;
        // handles already created keep the widget they were given.
        return if (Container.featureToggles.isEnabled(FeatureKey.RangeFiltersComponent)) {
            val view = CJRangeSelectorComponent(context)
            FiltersRangeViewHandle(view, state, listener)
        } else {
            val view = FiltersSliderView(context)
            FiltersSliderViewHandle(view, state, listener)
        }
    }
}
