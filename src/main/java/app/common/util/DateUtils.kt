package app.common.util

/**
 * Day arithmetic on epoch milliseconds in UTC, as the calendar keys its days.
 */
object DateUtils {
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    /** UTC midnight of the day holding the timestamp. */
    fun startOfDay(timestamp: Long): Long = timestamp - (timestamp % DAY_MILLIS)

    /** The last millisecond of the day holding the timestamp. */
    fun endOfDay(timestamp: Long): Long = startOfDay(timestamp) + DAY_MILLIS - 1

    fun truncateToDay(timestamp: Long): Long = startOfDay(timestamp)

    /** A selection timestamp as the day key the calendar maps use. */
    fun toMillis(timestamp: Long): Long = startOfDay(timestamp)
}
