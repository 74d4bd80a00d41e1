package app.calendar

import app.common.util.DateUtils
import app.flags.DateFormatter
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import pt.soldatro.core.models.calendar.ModelAdCalendar

/**
 * CalendarAvailabilityMap provides caching and helper methods to check availability,
 * format prices, and handle monthly date calculations for the ad calendar.
 *
 * @param calendar The ad calendar containing reserved days and pricing info.
 * @param startDateTimestamp Start timestamp for the calendar range.
 * @param endDateTimestamp End timestamp for the calendar range.
 * @param defaultPrice Default price for calendar days.
 * @param checkInDateTimestamp Optional check-in date timestamp.
 * @param checkOutDateTimestamp Optional check-out date timestamp.
 * @param todayTimestamp Today's timestamp.
 * @param isSolraNor Whether this map is used when inserting a new ad.
 * @param allDays All days available for selection.
 */
data class CalendarAvailabilityMap(
    private val calendar: ModelAdCalendar,
    private val startDateTimestamp: Long,
    private val endDateTimestamp: Long,
    private val defaultPrice: Int,
    private var checkInDateTimestamp: Long?,
    private var checkOutDateTimestamp: Long?,
    private val todayTimestamp: Long = DateUtils.truncateToDay(Date().time),
    private val isSolraNor: Boolean = false,
    private val allDays: List<Long> = emptyList()
) {
    /**
     * This must be declared before startMonth and endMonth, because their initializers run in
     * declaration order and use it. Every method sets timeInMillis before reading, since each call
     * mutates this shared instance.
     */
    private val systemCalendar = DateFormatter.createCalendar()

    // Compute start and end month as YearMonth (handles year boundaries correctly)
    private val startMonth: YearMonth = run {
        // Calendar.MONTH is zero-based, so a March timestamp (2) gives YearMonth February, and
        // January (0) gives December of the previous year.
        systemCalendar.timeInMillis = startDateTimestamp
        if (systemCalendar.get(Calendar.MONTH) == 0) {
            YearMonth.of(systemCalendar.get(Calendar.YEAR) - 1, 12)
        } else {
            YearMonth.of(
                systemCalendar.get(Calendar.YEAR),
                systemCalendar.get(Calendar.MONTH)
            )
        }
    }

    /**
     * This uses the same one-month shift as startMonth, so the difference between the two still
     * equals the real month distance.
     */
    private val endMonth: YearMonth = run {
        systemCalendar.timeInMillis = endDateTimestamp
        if (systemCalendar.get(Calendar.MONTH) == 0) {
            YearMonth.of(systemCalendar.get(Calendar.YEAR) - 1, 12)
        } else {
            YearMonth.of(
                systemCalendar.get(Calendar.YEAR),
                systemCalendar.get(Calendar.MONTH)
            )
        }
    }

    // Number of months between start and end, lazily computed
    private val monthsBetween = lazy {
        // The result is negative if the end timestamp falls before the start.
        ChronoUnit.MONTHS.between(startMonth, endMonth).toInt()
    }

    val monthCount: Int
        get() = monthsBetween.value

    // Cache to store first day, last day, and today's day for each month
    private val dateInfoCache = mutableMapOf<Long, Triple<Int, Int, Int?>>()

    // Precomputed weekday offsets (Sunday=0 ... Saturday=6)
    private val weekdayOffsets = mapOf(
        Calendar.SUNDAY to 0,
        Calendar.MONDAY to 1,
        Calendar.TUESDAY to 2,
        Calendar.WEDNESDAY to 3,
        Calendar.THURSDAY to 4,
        Calendar.FRIDAY to 5,
        Calendar.SATURDAY to 6
    )

    /**
     * Returns the calendar info for a given month timestamp:
     * Triple of (firstDay, lastDay, todayIndex)
     */
    fun getDayInfo(monthTimestamp: Long): Triple<Int, Int, Int?> {
        // The result, including todayIndex, is cached per timestamp and is not recomputed for a
        // repeated key.
        return dateInfoCache.getOrPut(monthTimestamp) {
            systemCalendar.timeInMillis = monthTimestamp

            // Get weekday of first day, normalized so Sunday = 0
            val weekday = systemCalendar.get(Calendar.DAY_OF_WEEK)
            // DAY_OF_WEEK is always 1–7, so the lookup never misses. Sunday gives -1 and Monday
            // gives 0.
            val startOffset = weekdayOffsets[weekday]!! - 1

            // Compute first and last day of the month with offset
            val firstDay = systemCalendar.getActualMinimum(Calendar.DAY_OF_MONTH) + startOffset
            // For a 31-day month starting on Wednesday, the offset is 2, so firstDay is 3 and
            // lastDay is 33.
            val lastDay = systemCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + startOffset

            // Compute the end of the current month
            systemCalendar.add(Calendar.MONTH, 1)
            // This is one calendar month after monthTimestamp and serves as an exclusive upper
            // bound.
            val currentMonthEnd = systemCalendar.timeInMillis

            // Check if today falls in this month
            val currentDayTimestamp = Date().time
            // The interval is half-open, so the instant currentMonthEnd belongs to the next month.
            val todayIndex = if (monthTimestamp <= currentDayTimestamp && currentDayTimestamp < currentMonthEnd) {
                systemCalendar.timeInMillis = currentDayTimestamp
                systemCalendar.get(Calendar.DAY_OF_MONTH) + startOffset
            } else {
                null // Today not in this month
            }

            Triple(firstDay, lastDay, todayIndex)
        }
    }

    /**
     * Formats the price for a specific day.
     */
    fun getPrice(dateTimeStamp: Long) =
        "${calendar.daysWithCustomPrice[dateTimeStamp] ?: defaultPrice}€"

    /**
     * Adds the argument as months, not days, to the range start. For example, 2 gives the date two
     * months after the start.
     */
    fun getMonthTimeStamp(days: Int): Long {
        systemCalendar.timeInMillis = startDateTimestamp
        systemCalendar.add(Calendar.MONTH, days)
        return systemCalendar.timeInMillis
    }

    /** Checks if the date is selected as check-in or check-out */
    fun isSelectedCheckInOrOut(dateTimeStamp: Long): Boolean =
        checkInDateTimestamp == dateTimeStamp || checkOutDateTimestamp == dateTimeStamp

    /**
     * Checks if the date is disabled (reserved, in the past, or not allowed for insertion)
     */
    fun isDisabled(dateTimeStamp: Long): Boolean =
        (calendar.reservedDaysTimestamps.contains(dateTimeStamp) && !isSolraNor) ||
                dateTimeStamp < todayTimestamp ||
                (calendar.reservedDaysTimestamps.contains(dateTimeStamp) && isSolraNor && !allDays.contains(dateTimeStamp))

    /** Checks if the date is between check-in and check-out (exclusive) */
    fun isBetweenCheckInOut(dateTimeStamp: Long): Boolean {
        // Without both dates there is no range, so nothing counts as between.
        val checkIn = checkInDateTimestamp ?: return false
        val checkOut = checkOutDateTimestamp ?: return false
        // The strict comparisons exclude the check-in and check-out days themselves.
        return dateTimeStamp > checkIn && dateTimeStamp < checkOut
    }
}
