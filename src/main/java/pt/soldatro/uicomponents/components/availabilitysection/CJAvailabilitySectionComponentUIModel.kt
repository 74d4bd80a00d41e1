/*
 * Pairs a section title with its state; createLoading builds a model with an empty title in the
 * Loading state.
 */
package pt.soldatro.uicomponents.components.availabilitysection

import pt.soldatro.uicomponents.models.StringDescriptorUIModel

class CJAvailabilitySectionComponentUIModel(
    val title: StringDescriptorUIModel,
    val state: CJAvailabilitySectionComponentState
) {

    companion object {

        fun createLoading() = (CJAvailabilitySectionComponentUIModel(
            title = StringDescriptorUIModel.Value(""),
            state = CJAvailabilitySectionComponentState.Loading
        ))
    }
}
