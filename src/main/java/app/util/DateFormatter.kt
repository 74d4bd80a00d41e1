/*
 * Formats dates as day and abbreviated month in Portuguese. Each call builds a new
 * SimpleDateFormat, which uses the device's default time zone.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal object DateFormatter {

    private val LOCALE_PT = Locale("pt", "PT")
    private val UTC_TIME_ZONE: TimeZone = TimeZone.getTimeZone("UTC")

    fun formatDayMonth(date: Date): String {
        return SimpleDateFormat("dd MMM", LOCALE_PT).format(date)
    }
}
