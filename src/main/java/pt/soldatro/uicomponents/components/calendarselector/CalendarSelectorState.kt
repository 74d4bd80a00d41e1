/*
 * Chosen dates, or Cleared, which the selector shows as empty text.
 */
package pt.soldatro.uicomponents.components.calendarselector

import app.calendar.SelectedDates

sealed class CalendarSelectorState {
    class Selected(val dates: SelectedDates) : CalendarSelectorState()
    object Cleared : CalendarSelectorState()
}
