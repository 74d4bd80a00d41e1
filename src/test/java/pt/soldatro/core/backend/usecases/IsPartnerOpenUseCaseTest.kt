/*
 * Checks IsPartnerOpenUseCase.isOpen against a Monday that opens at 09:30 and closes at 18:00. The
 * partner is open from the opening minute through 17:59, closed at 09:29 and from 18:00, and
 * closed on any other weekday or when the day is marked off.
 */
package pt.soldatro.core.backend.usecases

import java.util.Calendar
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pt.soldatro.core.models.ModelDaysOfWeek

class IsPartnerOpenUseCaseTest {

    /**
     * The fixed day set here falls on a Monday, so the Monday rule applies; set leaves seconds and
     * milliseconds at the current time's values, which the minute-level checks do not depend on.
     */
    private fun monday(hour: Int, minute: Int): Calendar = Calendar.getInstance().apply {
        set(2026, Calendar.DECEMBER, 14, hour, minute)
    }

    /**
     * Opens 9:30, closes 18:00; the false is the off flag, which the second test sets to true to
     * close the day.
     */
    private val monday = ModelDaysOfWeek.Monday(9, 30, 18, 0, false, "09:30 - 18:00")

    @Test
    fun openFromTheOpeningMinuteUntilBeforeTheClosingMinute() {
        assertTrue(IsPartnerOpenUseCase().isOpen(monday, monday(9, 30)))
        assertTrue(IsPartnerOpenUseCase().isOpen(monday, monday(17, 59)))
        assertFalse(IsPartnerOpenUseCase().isOpen(monday, monday(9, 29)))
        assertFalse(IsPartnerOpenUseCase().isOpen(monday, monday(18, 0)))
    }

    @Test
    fun closedOnAnotherDayOrWhenTheDayIsOff() {
        // Adding one day turns the same 10:00 into a Tuesday, which a Monday rule never opens.
        val tuesday = monday(10, 0).apply { add(Calendar.DAY_OF_MONTH, 1) }
        assertFalse(IsPartnerOpenUseCase().isOpen(monday, tuesday))
        val off = ModelDaysOfWeek.Monday(9, 30, 18, 0, true, "")
        assertFalse(IsPartnerOpenUseCase().isOpen(off, monday(10, 0)))
    }
}
