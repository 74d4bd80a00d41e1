package pt.soldatro.core.backend.usecases

/**
 * dayLengthMillis is the step used to walk the days between dates; it defaults to 24 hours.
 */
class ChangeCalendarCheckInOutDateUseCase(
    private val dayLengthMillis: Long = 86400000L,
) {

    /**
     * Returns the new (check-in, check-out) pair after a tap on selectedDateTimestamp. Past days
     * leave the pair unchanged, and so do reserved days outside ad insertion. With no check-in,
     * the tapped day starts a new selection.
     */
    fun changeCheckInOutDate(
        selectedDateTimestamp: Long,
        checkInDateTimestamp: Long?,
        checkOutDateTimestamp: Long?,
        reservedDays: Set<Long>,
        todayDateTimestamp: Long,
        isAdInsertion: Boolean,
    ): Pair<Long?, Long?> {
        // case: validate if the date is before the today or existing in the ad reservedDays
        if (selectedDateTimestamp < todayDateTimestamp ||
            (selectedDateTimestamp in reservedDays.toSet() && !isAdInsertion)
        ) {
            // do not change the dates
            return Pair(checkInDateTimestamp, checkOutDateTimestamp)
        }
        // case: when the check-in date is the same, don't change it
        if (checkInDateTimestamp != null && selectedDateTimestamp == checkInDateTimestamp) {
            // do not change the dates
            return Pair(checkInDateTimestamp, checkOutDateTimestamp)
        }
        // case: when the check-in date exists
        if (checkInDateTimestamp != null) {
            // case: when the selected date is before the check-in date the check-in needs to be replaced
            if (selectedDateTimestamp < checkInDateTimestamp) {
                // replace the check-in date and clear the check-out date
                return Pair(selectedDateTimestamp, null)
            }
            // The reserved-day scan starts at the current check-out, or at the day after check-in
            // if there is none, and stops before the tapped day.
            val checkToReserveDay = checkOutDateTimestamp ?: (checkInDateTimestamp + dayLengthMillis)
            val existingReservedDays = reservedDays.toSet()
            // Example: check-in on day 1, no check-out, tap on day 4: days 2 and 3 are checked.
            var validityCheckInDate = checkToReserveDay
            var hasInvalidRange = false
            // case: check if any date of the range is in the reservedDays
            while (validityCheckInDate < selectedDateTimestamp) {
                // During ad insertion, reserved days never make a range invalid.
                if (validityCheckInDate in existingReservedDays && !isAdInsertion) {
                    hasInvalidRange = true
                    break
                }
                validityCheckInDate += dayLengthMillis
            }
            // case: when the check-in date and the check-out date exists and these are being edited
            if (checkOutDateTimestamp != null) {
                // case: when the user taps on the same date of the check out date then the check out date will be removed
                if (selectedDateTimestamp == checkOutDateTimestamp) {
                    // Tapping the check-out again makes that day the check-in, with no check-out.
                    return Pair(selectedDateTimestamp, null)
                }
                // case: begin the process of selecting a new date range
                if (selectedDateTimestamp > checkOutDateTimestamp) {
                    // Tapping past the check-out keeps the check-in. If a reserved day lies in
                    // between, a new range starts at the tapped day instead.
                    if (!hasInvalidRange || isAdInsertion) {
                        // set the check out date with the selectedDate
                        return Pair(checkInDateTimestamp, selectedDateTimestamp)
                    }
                    // it resets the check out date and begins a new date range
                    return Pair(selectedDateTimestamp, null)
                }
                // case: when the user tries to change some previous checkoutdate, watch the case of changing a range date to the exact same original check-out date
                if (selectedDateTimestamp > checkInDateTimestamp && selectedDateTimestamp < checkOutDateTimestamp) {
                    // A tap strictly inside the current range starts a new selection at that day.
                    return Pair(selectedDateTimestamp, null)
                }
                // keep the check-in and check-out intact
                return Pair(checkInDateTimestamp, checkOutDateTimestamp)
            } else {
                // case: the range contains a reserved day
                if (hasInvalidRange && !isAdInsertion) {
                    // it resets the check in date to reserve again the date
                    return Pair(selectedDateTimestamp, null)
                }
                //set the check out date with the selectedDate
                return Pair(checkInDateTimestamp, selectedDateTimestamp)
            }
        }
        // begin the process of selecting the first date
        return Pair(selectedDateTimestamp, null)
    }

}
