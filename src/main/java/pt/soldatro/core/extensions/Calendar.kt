package pt.soldatro.core.extensions

import java.util.Calendar
import java.util.Date

/**
 * Sets to the first day of the month. At 0 hours.
 */
fun Calendar.toStartOfMonth(): Calendar {
    // Replaces any time already held, so the result is always the start of the current month.
    time = Date()
    set(Calendar.DATE, getMinimum(Calendar.DATE))
    set(Calendar.HOUR_OF_DAY, getMinimum(Calendar.HOUR_OF_DAY))
    set(Calendar.MINUTE, getMinimum(Calendar.MINUTE))
    set(Calendar.SECOND, getMinimum(Calendar.SECOND))
    set(Calendar.MILLISECOND, getMinimum(Calendar.MILLISECOND))
    return this
}
