/*
 * Applies one edit to a calendar range while an ad is being inserted. Without isToReserve, every
 * day from the start day to the end day, inclusive, gets the selected price and is dropped from
 * the reserved set. With it, every day joins the reserved set and loses any custom price. The days
 * come from a copy of the given prices, and the result returns that new map and the resulting
 * reserved set as a pair for the caller to store.
 */
package pt.soldatro.core.backend.usecases

import java.util.Date
import pt.soldatro.core.extensions.startOfDay
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.core.utils.DateFormatter

class GetAllInsertionCalendarDaysWithPriceUseCase() {

    fun calculateDaysWithPrice(
        userSelection: ModelCalendarUserSelection,
        selectedPrice: Int,
        daysWithCustomPrice: Map<Long, Int>,
        reservedDays: Set<Long>,
        isToReserve: Boolean,
        logCalculations: Boolean = false,
    ): Pair<Map<Long, Int>, Set<Long>> {
        val initialDateTimestamp = userSelection.startDateTimestamp.startOfDay()
        // An end before the epoch is clamped to 0, which the code below treats as no end date.
        val finalDateTimestamp = if (userSelection.endDateTimestamp.startOfDay() < 0L) {
            0L
        } else {
            userSelection.endDateTimestamp.startOfDay()
        }
        val selectedCustomsDays = hashMapOf<Long, Int>()
        selectedCustomsDays.putAll(daysWithCustomPrice)
        var selectedReservedDays = reservedDays

        // case: when only one date is selected, set its price
        if (finalDateTimestamp == 0L && initialDateTimestamp != 0L) {
            selectedCustomsDays[initialDateTimestamp] = selectedPrice
        }

        val lastDateTimestamp = finalDateTimestamp
        var dateTimestamp = initialDateTimestamp
        // Unlike the total-price calculation, which stops before checkout, this range includes the
        // end day.
        while (dateTimestamp <= lastDateTimestamp) {
            if (logCalculations) print(DateFormatter.formatUtc(Date(dateTimestamp), "yyyy-MM-dd'T'HH:mm:ssZ"))

            if (dateTimestamp !in reservedDays && !isToReserve) {
                // append price
                selectedCustomsDays[dateTimestamp] = selectedPrice
            } else if (dateTimestamp in reservedDays && !isToReserve) {
                // set price and remove day from reserved days
                selectedCustomsDays[dateTimestamp] = selectedPrice
                // Membership is tested against the original reservedDays while the running set
                // shrinks, and this is consistent because each day is visited only once.
                selectedReservedDays = selectedReservedDays.minus(dateTimestamp)
            } else if (selectedCustomsDays.containsKey(dateTimestamp) && isToReserve) {
                // add day to reserved days and remove its price
                selectedReservedDays = selectedReservedDays.plus(dateTimestamp)
                selectedCustomsDays.remove(dateTimestamp)
            } else if (!selectedCustomsDays.containsKey(dateTimestamp) && isToReserve) {
                // add day to reserved days
                selectedReservedDays = selectedReservedDays.plus(dateTimestamp)
            }
            dateTimestamp = dateTimestamp.plus(86400000L) // plus one day
        }
        if (logCalculations) println("Days: $selectedCustomsDays, ReservedDays: $selectedReservedDays")
        return Pair(selectedCustomsDays, selectedReservedDays)
    }

}
