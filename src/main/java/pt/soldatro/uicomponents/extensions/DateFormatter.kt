/*
 * Formats a date as day plus abbreviated month in Portuguese, reading it in UTC so the device's
 * time zone doesn't shift the day.
 */
package pt.soldatro.uicomponents.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {

    private val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")
    private val portugueseLocale: Locale = Locale("pt", "PT")

    fun format2(date: Date) = SimpleDateFormat("dd MMM", portugueseLocale).apply { timeZone = utcTimeZone }.format(date)
}
