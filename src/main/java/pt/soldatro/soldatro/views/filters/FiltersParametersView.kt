/*
 * Picks the binder factory that builds each filter row from the presentation code in the
 * parameter's definition. The list view base class asks createHandleFactory for a factory per
 * parameter state. A null state is sent to the error reporter and gets an empty factory, and so
 * does any presentation code that matches none of the listed view types.
 */
package pt.soldatro.soldatro.views.filters

import android.content.Context
import android.util.AttributeSet

import app.parameter.ParameterBinderFactory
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
     * The match compares the definition's presentation value with each FiltersViewType code in
     * turn, so the first equal code decides the factory.
     */
    override fun createHandleFactory(state: ParameterState?): ParameterBinderFactory =
        if (state == null) {
            AppServices.errorReporter.logError(Throwable("ParameterState is null"))
            EmptyFilterFactory()
        } else {
            when (state.definition.presentation) {
                // SUB_MENU and CHECKBOX share one factory, and SORTING, VIEW and RADIO_BUTTON
                // share another further down.
                FiltersViewType.SUB_MENU.code -> SearchFilterViewFactory()
                FiltersViewType.CHECKBOX.code -> SearchFilterViewFactory()
                FiltersViewType.SLIDER.code -> LocationParameterViewFactory()
                FiltersViewType.SORTING.code -> RangeParameterViewFactory()
                FiltersViewType.VIEW.code -> RangeParameterViewFactory()
                FiltersViewType.RADIO_BUTTON.code -> RangeParameterViewFactory()
                FiltersViewType.SINGLE_CHECKBOX.code -> SelectParameterViewFactory()
                FiltersViewType.BOOLEAN.code -> GenericParameterViewFactory()
                else -> EmptyFilterFactory()
            }
        }

}
