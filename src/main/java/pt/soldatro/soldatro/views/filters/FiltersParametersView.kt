package pt.soldatro.soldatro.views.filters

import android.content.Context
import android.util.AttributeSet

import filter.FilterPresentation
import parameter.ParameterBinderFactory
import app.services2.AppServices
import filters.EmptyFilterFactory
import quarinix.GenericParameterViewFactory
import quarinix.LocationParameterViewFactory
import quarinix.RangeParameterViewFactory
import quarinix.SearchFilterViewFactory
import quarinix.SelectParameterViewFactory

import pt.soldatro.soldatro.views.FiltersListView
import pt.soldatro.legacy.models.internal.ParameterState

class FiltersParametersView : FiltersListView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * A null state is logged and gets an EmptyFilterFactory, so the filter list still builds
     * without a binder for it.
     */
    override fun createHandleFactory(state: ParameterState?): ParameterBinderFactory =
        if (state == null) {
            AppServices.services.logError(Throwable("ParameterState is null"))
            EmptyFilterFactory()
        } else {
            // Several presentations share one factory. A presentation with no branch here falls to
            // EmptyFilterFactory.
            when (state.definition.presentation) {
                FilterPresentation.SUB_MENU.value -> SearchFilterViewFactory()
                FilterPresentation.CHECKBOX.value -> SearchFilterViewFactory()
                FilterPresentation.SLIDER.value -> LocationParameterViewFactory()
                FilterPresentation.SORTING.value -> RangeParameterViewFactory()
                FilterPresentation.VIEW.value -> RangeParameterViewFactory()
                FilterPresentation.RADIO_BUTTON.value -> RangeParameterViewFactory()
                FilterPresentation.SINGLE_CHECKBOX.value -> SelectParameterViewFactory()
                FilterPresentation.BOOLEAN.value -> GenericParameterViewFactory()
                else -> EmptyFilterFactory()
            }
        }

}
