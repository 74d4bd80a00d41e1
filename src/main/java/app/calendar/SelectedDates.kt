package app.calendar

/**
 * The check-in and check-out dates chosen in the calendar, as the text that shows them.
 */
class SelectedDates(val checkInCheckOut: String)
