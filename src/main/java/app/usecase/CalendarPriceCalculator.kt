/*
 * Adds up the price of every unreserved day in a user's selection, from the start day through the
 * end day inclusive. Each day uses its custom price when one exists and the default price
 * otherwise. With verbose on, it prints each day in UTC with its cost or a reserved note, then the
 * total.
 */
package app.usecase

import app.common.util.DateUtils
import app.flags.DateFormatter
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import java.util.Date

class CalendarPriceCalculator {
    fun calculateTotalPrice(
        adCalendar: ModelAdCalendar,
        userSelection: ModelCalendarUserSelection,
        defaultPrice: Int,
        verbose: Boolean = false
    ): Int {
        var total = 0
        var day = DateUtils.startOfDay(userSelection.startDateTimestamp)
        // The bound is the end of the end date's day, so the last selected day is still counted.
        // For example, equal start and end timestamps give exactly one pass.
        while (day <= DateUtils.endOfDay(DateUtils.startOfDay(userSelection.endDateTimestamp))) {
            if (verbose) print(DateFormatter.formatInUtc(Date(day), "yyyy-MM-dd'T'HH:mm:ssZ"))
            // Reserved days and custom prices are looked up by the exact loop timestamp, so their
            // keys must be on the same start-of-day values.
            if (!adCalendar.reservedDaysTimestamps.contains(day)) {
                val cost = adCalendar.daysWithCustomPrice[day] ?: defaultPrice
                total += cost
                if (verbose) println(" @ ${cost}")
            } else if (verbose)
                println(" - reserved")

            // Steps by a fixed 86,400,000 ms, so every key keeps the time of day of the first
            // day's start.
            day += 24 * 60 * 60 * 1000
        }

        if (verbose)
            println("Total price: $total")

        return total
    }
}
