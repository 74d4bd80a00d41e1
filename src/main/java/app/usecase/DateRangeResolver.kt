/*
 * Decides how tapping a calendar day changes a start/end selection. The tap can leave the
 * selection as it is, start a new range with no end, or complete the current range. While extended
 * is false, a range is completed only if no reserved day lies between the endpoints. Otherwise the
 * tapped day becomes the new start.
 */
package app.usecase

/**
 * Every date, including the reserved set, must be aligned on this step, or the scans below never
 * land on reserved keys.
 */
class DateRangeResolver(private val DAY_IN_MILLIS: Long = 24 * 60 * 60 * 1000L) {
    fun resolveSelection(
        selectedDate: Long,
        currentStart: Long?,
        currentEnd: Long?,
        reservedDates: Set<Long>,
        today: Long,
        extended: Boolean
    ): Pair<Long?, Long?> {
        // Past days, reserved days (unless extended) and a repeat tap on the current start return
        // the input unchanged.
        if (selectedDate < today || (selectedDate in reservedDates && !extended) || currentStart == selectedDate)
            return Pair(currentStart, currentEnd)

        val (newStart, newEnd) = when {
            currentStart == null -> Pair(selectedDate, null)
            selectedDate < currentStart ->
                Pair(selectedDate, null)

            currentEnd == null -> {
                var hasReserved = false
                // Scans the days strictly between start and the tapped day. For example, with
                // start D and a tap on D+3, it checks D+1 and D+2.
                var date = currentStart + DAY_IN_MILLIS
                while (date < selectedDate) {
                    if (date in reservedDates && !extended) {
                        hasReserved = true
                        break
                    }
                    date += DAY_IN_MILLIS
                }
                if (hasReserved && !extended)
                    Pair(selectedDate, null) // reset start
                else
                    Pair(currentStart, selectedDate) // complete the range
            }

            else -> when {
                // Tapping the current end makes it a fresh start and clears the end.
                selectedDate == currentEnd ->
                    Pair(selectedDate, null) // reset start

                selectedDate > currentEnd -> {
                    var hasReserved = false
                    // Unlike the first scan, this one begins at currentEnd itself. For example,
                    // with end E and a tap on E+2, it checks E and E+1.
                    var date = currentEnd
                    while (date < selectedDate) {
                        if (date in reservedDates && !extended) {
                            hasReserved = true
                            break
                        }
                        date += DAY_IN_MILLIS
                    }
                    if (hasReserved && !extended)
                        Pair(selectedDate, null) // reset start
                    else
                        Pair(currentStart, selectedDate)
                }

                // A tap inside the existing range starts a new range there.
                selectedDate > currentStart && selectedDate < currentEnd ->
                    Pair(selectedDate, null) // reset start

                else ->
                    Pair(currentStart, currentEnd)
            }
        }

        return Pair(newStart, newEnd)
    }
}
