package app.compat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Simple TimeConverter class to convert a time from a specified timezone to the given current timezone.
 *
 */

class TimeConverter {
    /**
     * Only the time of day is parsed, so the returned Date falls on the epoch day in the default
     * zone. An unknown zone ID is read as GMT.
     */
    fun convertTime(time: String, timezone: String, currentTimezone: String): Date {
        // Define the format of the time
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        // Get the offset difference between the specified timezone and the current timezone
        val specifiedTimeZone = TimeZone.getTimeZone(timezone)
        val currentTimeZone = TimeZone.getTimeZone(currentTimezone)
        // rawOffset leaves out daylight saving. E.g. UTC+1 to UTC gives 3,600,000 ms, so 10:00
        // becomes 09:00.
        val offset = specifiedTimeZone.rawOffset - currentTimeZone.rawOffset

        // Parse the input time
        val parsedTime = timeFormat.parse(time)!!

        // Convert the time to the current timezone
        return Date(parsedTime.time - offset)
    }
}
