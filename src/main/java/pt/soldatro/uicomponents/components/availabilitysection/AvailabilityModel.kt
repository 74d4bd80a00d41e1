/*
 * Holds the title and state that CJAvailabilitySectionComponent.bind renders; defaultModel gives
 * an empty title with Pending, the same as AvailabilityAttributes yields without attributes.
 */
package pt.soldatro.uicomponents.components.availabilitysection

import pt.soldatro.uicomponents.models.StringDescriptorUIModel

class AvailabilityModel(val title: StringDescriptorUIModel, val state: AvailabilityState) {

    companion object {

        fun defaultModel(): AvailabilityModel {
            return AvailabilityModel(
                StringDescriptorUIModel.Value(""),
                AvailabilityState.Pending
            )
        }
    }
}
