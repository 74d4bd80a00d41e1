package pt.soldatro.core.models.calendar

import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date

import pt.soldatro.core.extensions.startOfDay
import pt.soldatro.core.utils.DateFormatter

/**
 * Builds a month grid for a date range, with column 0 as Sunday. Day lookups use exact timestamp
 * equality, so a day must carry the same millis as the keys in prices and unavailableDays.
 */
data class CalendarAvailabilityMap(
    private val calendar: ModelAdCalendar,
    private val startDateTimestamp: Long,
    private val endDateTimestamp: Long,
    private val defaultPrice: Int,
    private var checkInDateTimestamp: Long?,
    private var checkOutDateTimestamp: Long?,
    private val todayTimestamp: Long = Date().time.startOfDay(),
    private val isSolraNor: Boolean = false,
    private val allDays: List<Long> = emptyList()
) {
    /**
     * This calendar is shared mutable state, so every method sets timeInMillis before reading from
     * it.
     */
    private val workCalendar = DateFormatter.getCalendar()
    private val startMonth: YearMonth
    private val endMonth: YearMonth
    /**
     * Counts whole months with the end month excluded. Example: March 2024 to January 2025 gives
     * 10.
     */
    private val monthSpan by lazy {
        ChronoUnit.MONTHS.between(startMonth, endMonth).toInt()
    }
    private val monthInfoCache = mutableMapOf<Long, Triple<Int, Int, Int?>>()
    /**
     * Maps Calendar.DAY_OF_WEEK (Sunday=1) to a column from 0 to 6. All seven keys exist, so the
     * lookup in getMonthInfo never yields null.
     */
    private val weekdayOffsets = mapOf(1 to 0, 2 to 1, 3 to 2, 4 to 3, 5 to 4, 6 to 5, 7 to 6)

    init {
        workCalendar.timeInMillis = startDateTimestamp

        val checkMonths = workCalendar.get(Calendar.MONTH)

        // Calendar.MONTH is 0-based but YearMonth is 1-based, so this yields the month before;
        // January (0) maps to December of the previous year. Both ends shift the same way, so
        // monthSpan is unaffected.
        startMonth = if (checkMonths == 0) {
            YearMonth.of(workCalendar.get(Calendar.YEAR) - 1, 12)
        } else {
            YearMonth.of(workCalendar.get(Calendar.YEAR), workCalendar.get(Calendar.MONTH))
        }

        workCalendar.timeInMillis = endDateTimestamp

        endMonth = if (workCalendar.get(Calendar.MONTH) == 0) {
            YearMonth.of(workCalendar.get(Calendar.YEAR) - 1, 12)
        } else {
            YearMonth.of(workCalendar.get(Calendar.YEAR), workCalendar.get(Calendar.MONTH))
        }
    }

    fun getMonthCount(): Int = monthSpan

    /**
     * The weekday of monthTimestamp itself becomes the first day's column, so it should be the
     * first of a month. Example: a 31-day month starting on Wednesday (offset 3) gives first 3 and
     * last 33. Results are cached per timestamp, including today's index.
     */
    fun getMonthInfo(monthTimestamp: Long): Triple<Int, Int, Int?> {
        return monthInfoCache.getOrPut(monthTimestamp) {
            workCalendar.timeInMillis = monthTimestamp
            // Weekday offset (Sunday=1, Monday=2, etc.)
            val weekdayOffset = weekdayOffsets[workCalendar.get(Calendar.DAY_OF_WEEK)]!!
            // Grid index of the first day of the month
            val firstDayOfTheMonth = workCalendar.getActualMinimum(Calendar.DAY_OF_MONTH) + weekdayOffset - 1
            // Grid index of the last day of the month
            val lastDayOfTheMonth = workCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + weekdayOffset - 1
            // Grid index of today, if it falls within this month
            workCalendar.add(Calendar.MONTH, 1)
            val nextMonth = workCalendar.timeInMillis
            val today = Date().time
            // Today counts only if it lies in [monthTimestamp, next month). This reads the current
            // clock, not todayTimestamp.
            val todayDayOfTheMonth = if (monthTimestamp > today || today >= nextMonth) {
                null
            } else {
                workCalendar.timeInMillis = today
                workCalendar.get(Calendar.DAY_OF_MONTH) + weekdayOffset - 1
            }

            Triple(firstDayOfTheMonth, lastDayOfTheMonth, todayDayOfTheMonth)
        }
    }

    /**
     * The first day of the month index months after startDateTimestamp's (the grid and getMonthInfo
     * count the month's days from it).
     */
    fun getMonthTimestamp(index: Int): Long {
        workCalendar.timeInMillis = startDateTimestamp
        workCalendar.add(Calendar.MONTH, index)
        workCalendar.set(Calendar.DAY_OF_MONTH, 1)
        return workCalendar.timeInMillis
    }

    fun formatPrice(dayTimestamp: Long): String {
        // A day with no entry in daysWithCustomPrice uses defaultPrice, so a default of 50 gives "50€".
        val price = calendar.daysWithCustomPrice[dayTimestamp] ?: defaultPrice
        return "${price}€"
    }

    fun isCheckDate(dayTimestamp: Long): Boolean {
        val checkInDate = checkInDateTimestamp
        val checkOutDate = checkOutDateTimestamp
        return checkInDate == dayTimestamp || checkOutDate == dayTimestamp
    }

    fun isDayUnavailable(dayTimestamp: Long): Boolean {
        // Past days are always unavailable. Otherwise a day in reservedDaysTimestamps is blocked, except
        // in ad-insert mode when it is also in allDays.
        return dayTimestamp.takeIf { calendar.reservedDaysTimestamps.contains(it) && !isSolraNor }?.let { true } ?: dayTimestamp.takeIf { it < todayTimestamp }?.let { true } ?: dayTimestamp.takeIf { calendar.reservedDaysTimestamps.contains(it) && isSolraNor && !allDays.contains(it) }?.let { true } ?: false
    }

    fun isInRange(dayTimestamp: Long): Boolean {
        val checkInDate = checkInDateTimestamp
        val checkOutDate = checkOutDateTimestamp
        // Both check dates are excluded, and the result is false until both are set.
        return checkInDate != null && checkOutDate != null && dayTimestamp > checkInDate && dayTimestamp < checkOutDate
    }
}
