/*
 * Builds a map from day timestamps in milliseconds to prices, plus a set of reserved days, for the
 * user's selected range. Custom-priced days are copied in first. Then each day in the range is
 * either priced or moved into the reserved set, depending on the reserve flag.
 */
package app.usecase

import app.common.util.DateUtils
import app.flags.DateFormatter
import java.util.Date
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection

class CalendarDaysCalculator {
    fun computeDaySelection(
        userSelection: ModelCalendarUserSelection,
        price: Int,
        daysWithCustomPrice: Map<Long, Int>,
        reservedDays: Set<Long>,
        reserve: Boolean,
        verbose: Boolean = false,
    ): Pair<HashMap<Long, Int>, Set<Long>> {
        var calendarDays = HashMap<Long, Int>()
        var calendarReservedDays = reservedDays
        val startDate = DateUtils.toMillis(userSelection.startDateTimestamp)
        // A negative end timestamp is treated as no end, 0L.
        val endDate = if(DateUtils.toMillis(userSelection.endDateTimestamp) < 0) 0L else DateUtils.toMillis(userSelection.endDateTimestamp)

        calendarDays.putAll(daysWithCustomPrice)

        // With no end, only the start day is priced, since the loop range start..0 is empty for
        // any positive start.
        if(endDate == 0L && startDate != 0L){
            calendarDays[startDate] = price
        }

        // Steps one day (86400000 ms) at a time, inclusive; for example, 0..172800000 visits three
        // days.
        for(seconds in startDate..endDate step 86400000){
            if(verbose) {
                print(DateFormatter.formatInUtc(Date(seconds), "yyyy-MM-dd'T'HH:mm:ssZ"))
            }
            when{
                (reservedDays.contains(seconds) || reserve) -> {
                    // Checks read the incoming reservedDays, not the set being updated.
                    // Unreserving gives a reserved day the base price and drops it from the
                    // reserved set.
                    if ((reservedDays.contains(seconds) && !reserve)) {
                        calendarDays[seconds] = price
                        calendarReservedDays -= seconds
                    } else if (calendarDays.containsKey(seconds) && reserve) {
                        // Reserving a priced day, custom-priced ones included, moves it out of the
                        // price map into the reserved set.
                        calendarReservedDays += seconds
                        calendarDays.remove(seconds)
                    } else if (!calendarDays.containsKey(seconds) && reserve) {
                        calendarReservedDays += seconds
                    }
                }

                (!reservedDays.contains(seconds) && !reserve) -> {
                    // Unreserved days in the range get the base price, overwriting any custom
                    // price copied in earlier.
                    calendarDays[seconds] = price
                }
            }
        }
        if(verbose) {
            println("Days: $calendarDays, ReservedDays: $calendarReservedDays")
        }
        return Pair(calendarDays, calendarReservedDays)
    }
}
