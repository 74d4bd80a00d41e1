/*
 * Parses and formats dates with SimpleDateFormat, always under the Portuguese locale, and builds a
 * new formatter on every call. Parsing and formatUtc fix the formatter to UTC. The other
 * formatting methods use the JVM default time zone. A parse failure is logged through the
 * container logger and returns null instead of throwing.
 */
package pt.soldatro.core.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import pt.soldatro.core.backend.container.Container

object DateFormatter {

    private val portugueseLocale: Locale = Locale("pt", "PT")

    private val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")

    fun parseDate(dateStr: String, format: String = "yyyy-MM-dd'T'HH:mm:ssZ"): Date? {
        return if (dateStr.isEmpty()) {
            null
        } else {
            // Workaround to deal with UTC timezone
            val input = dateStr.replaceFirst("Z", "+0000")
            try {
                val formatter = SimpleDateFormat(format, portugueseLocale)
                formatter.timeZone = utcTimeZone
                formatter.parse(input)
            } catch (e: Exception) {
                Container.logger.log(Throwable("DateFormatter.from(), input date: $input; Format: $format"))
                null
            }
        }
    }

    fun getLocale(): Locale {
        return portugueseLocale
    }

    fun getCalendar(): Calendar {
        return Calendar.getInstance(utcTimeZone, portugueseLocale)
    }

    fun formatDate(date: Date, format: String = "yyyy-MM-dd"): String {
        return SimpleDateFormat(format, portugueseLocale).format(date)
    }

    fun formatDateWithHour(date: Date, hour: String): String {
        val currentDate = SimpleDateFormat("yyy-MM-dd", portugueseLocale).format(date)
        // Characters 11 to 15 are taken as HH:mm, so hour must be an ISO-style timestamp; a string
        // shorter than 16 characters throws StringIndexOutOfBoundsException.
        val currentHour = hour.substring(11, 16)
        return "$currentDate $currentHour"
    }

    fun formatUtc(date: Date, format: String): String {
        val formatter = SimpleDateFormat(format, portugueseLocale)
        formatter.timeZone = utcTimeZone
        return formatter.format(date)
    }

    fun formatWeekdayAndDay(date: Date, eeeAbbreviationCount: Int = 3): String {
        // The weekday name is lowercased and then cut to the given count, so with the default of 3
        // only its first three characters come before the dot.
        val weekday = formatDate(date, "EEE").lowercase(portugueseLocale).take(eeeAbbreviationCount)
        val monthAndYear = formatDate(date, "dd/MM")
        return "$weekday. $monthAndYear"
    }

    fun formatMonthYear(date: Date): String {
        return SimpleDateFormat("MMM. 'de' yyyy", portugueseLocale).format(date)
    }

}
