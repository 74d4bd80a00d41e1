/*
 * Callback contract for an availability-entry component: checkbox toggles, clearing the selection,
 * and submitting a price with both checkbox states.
 */
package pt.soldatro.uicomponents.components.insertavailability

interface CJCalendarInsertAvailabilityComponentListener {
    fun onAvailableChecked(isChecked: Boolean)
    fun onOccupiedChecked(isChecked: Boolean)
    fun clearSelection()
    fun submitAvailability(price: String,
                           availableChecked: Boolean,
                           occupiedChecked: Boolean)
}
