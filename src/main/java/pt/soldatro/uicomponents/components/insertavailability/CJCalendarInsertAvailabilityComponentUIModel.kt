/*
 * Holds a price for the availability component; the default model uses a price of zero.
 */
package pt.soldatro.uicomponents.components.insertavailability

class CJCalendarInsertAvailabilityComponentUIModel(val price: Int) {
    companion object {
        fun createDefault() = CJCalendarInsertAvailabilityComponentUIModel(0)
    }
}
