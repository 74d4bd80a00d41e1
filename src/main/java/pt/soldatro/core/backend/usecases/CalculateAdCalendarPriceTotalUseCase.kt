/*
 * Sums the price of a stay night by night: each day from the start day up to the day before the
 * end day costs its custom price or the default price, and reserved days add nothing.
 */
package pt.soldatro.core.backend.usecases

import java.util.Date
import pt.soldatro.core.extensions.previousDay
import pt.soldatro.core.extensions.startOfDay
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.core.utils.DateFormatter

class CalculateAdCalendarPriceTotalUseCase {

    fun calculateTotalPrice(
        adCalendar: ModelAdCalendar,
        userSelection: ModelCalendarUserSelection,
        defaultPrice: Int,
        logCalculations: Boolean = false,
    ): Int {
        var totalPrice = 0
        var day = userSelection.startDateTimestamp.startOfDay()
        // The end day is the checkout and is not charged, so a selection from the 3rd to the 5th
        // charges only the 3rd and the 4th.
        val checkoutDay = userSelection.endDateTimestamp.startOfDay().previousDay()

        while (day <= checkoutDay) {
            if (logCalculations) print(DateFormatter.formatUtc(Date(day), "yyyy-MM-dd'T'HH:mm:ssZ"))
            if (!adCalendar.reservedDaysTimestamps.contains(day)) {
                val priceForDay = adCalendar.daysWithCustomPrice[day] ?: defaultPrice
                totalPrice += priceForDay
                if (logCalculations) println(" @ $priceForDay")
            } else if (logCalculations) println(" - reserved")
            // Map and set lookups match only when these keys sit exactly 86400000 ms apart from
            // the start-of-day value.
            day = day.plus(86400000L)
        }
        if (logCalculations) println("Total price: $totalPrice")
        return totalPrice
    }


}
