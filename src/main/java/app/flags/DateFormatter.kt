/*
 * Parses and formats dates with a fixed pt-PT locale. Parsing, formatInUtc and createCalendar use
 * UTC, while the other formatting methods use the device's default time zone. Every call builds a
 * new SimpleDateFormat, so no formatter instance is shared between calls.
 */
package app.flags

import app.services2.AppServices
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateFormatter {
    private val locale = Locale("pt", "PT")
    private val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")

    fun from(dateStr: String, format: String = "yyyy-MM-dd'T'HH:mm:ssZ"): Date? {
        if (dateStr.isEmpty()) return null
        // A trailing "Z" becomes "+0000" because the Z pattern letter expects a numeric offset.
        val date = dateStr.replaceFirst("Z", "+0000")
        var result: Date? = null
        try {
            result = SimpleDateFormat(format, locale).apply {
                timeZone = utcTimeZone
            }.parse(date)
        } catch (e: Exception) {
            // An unparseable input is reported with its text and pattern, and the method then
            // returns null, just as it does for an empty input.
            AppServices.errorReporter.logError(Throwable("DateFormatter.from(), input date: $date; Format: $format"))
        }
        return result
    }

    fun getLocale(): Locale = locale

    fun createCalendar(): Calendar = Calendar.getInstance(utcTimeZone, locale)

    fun format(
        date: Date,
        format: String = "yyyy-MM-dd"
    ): String = SimpleDateFormat(format, locale).format(date)

    /**
     * Characters 11 to 15 of hour are appended, which is the HH:mm part of a yyyy-MM-ddTHH:mm:ss
     * string; a shorter string throws.
     */
    fun formatWithHour(
        date: Date,
        hour: String
    ): String =
        SimpleDateFormat("yyy-MM-dd", locale).format(date) + " " + hour.substring(11, 16)

    fun formatInUtc(
        date: Date,
        format: String
    ): String =
        SimpleDateFormat(format, locale).apply {
            timeZone = utcTimeZone
        }.format(date)

    fun formatShortDay(
        date: Date,
        length: Int = 3
    ): String {
        // The weekday abbreviation is lowercased and cut to length characters, then joined as
        // "xxx. dd/MM".
        val day1 = format(date, "EEE").lowercase(locale).take(length)
        val day2 = format(date, "dd/MM")
        return "$day1. $day2"
    }

    fun formatMonthYear(
        date: Date
    ): String = SimpleDateFormat("MMM. 'de' yyyy", locale).format(date)
}
