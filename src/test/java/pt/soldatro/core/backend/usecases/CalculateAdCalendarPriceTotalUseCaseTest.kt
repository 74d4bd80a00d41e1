package pt.soldatro.core.backend.usecases

import org.junit.Assert.assertEquals
import org.junit.Test
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection

class CalculateAdCalendarPriceTotalUseCaseTest {

    private val day = 86_400_000L
    private val first = 20_000 * day

    private val calendar = ModelAdCalendar(
        ModelCalendarDefaultSelection(0, 0, 0, 0, 0, first, first),
        reservedDaysTimestamps = setOf(first + 2 * day),
        daysWithCustomPrice = mapOf(first + day to 80),
    )

    @Test
    fun chargesEachNightUpToCheckOutWithCustomPricesAndNothingForReservedDays() {
        val total = CalculateAdCalendarPriceTotalUseCase().calculateTotalPrice(
            calendar, ModelCalendarUserSelection(first + 3_600_000L, first + 3 * day), defaultPrice = 50
        )
        assertEquals(50 + 80, total)
    }

    @Test
    fun aCheckOutOnTheCheckInDayCostsNothing() {
        val total = CalculateAdCalendarPriceTotalUseCase().calculateTotalPrice(
            calendar, ModelCalendarUserSelection(first, first), defaultPrice = 50
        )
        assertEquals(0, total)
    }
}
