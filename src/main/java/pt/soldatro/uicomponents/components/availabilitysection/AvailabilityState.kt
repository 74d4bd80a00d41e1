/*
 * Lists the display states of the availability section; only Dates carries data, a price text and
 * a check-in/check-out text.
 */
package pt.soldatro.uicomponents.components.availabilitysection

import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import pt.soldatro.uicomponents.models.toStringDescriptor

sealed class AvailabilityState {

    class Dates(
        val price: StringDescriptorUIModel,
        val checkInCheckOut: StringDescriptorUIModel
    ) : AvailabilityState()

    object Pending : AvailabilityState()

    object Unavailable : AvailabilityState()

    companion object {

        // Maps the cjasc_state attribute value to a state
        fun of(type: Int): AvailabilityState {
            return when (type) {
                // Its texts are empty, and AvailabilityAttributes replaces this instance with one
                // built from the price and date attributes. Every value other than 0 and 1,
                // negatives included, falls to Unavailable.
                0 -> Dates("".toStringDescriptor(), "".toStringDescriptor())
                1 -> Pending
                else -> Unavailable
            }
        }
    }
}
