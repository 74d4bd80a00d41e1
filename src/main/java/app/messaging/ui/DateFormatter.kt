/*
 * Formats message timestamps as short labels relative to the current day. formatMessageDate takes
 * the current time from the injected TimeProvider and gives a bold today or yesterday label plus
 * the time, or a bold month-and-day plus the time for older dates. formatDate gives just the time
 * for today and month-and-day otherwise. Both use two formatters built once per instance for the
 * constructor's locale.
 */
package app.messaging.ui

import android.content.Context
import com.oblera.baseui.time.ElapsedTimeDisplay
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateFormatter @JvmOverloads constructor(
    private val context: Context,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
    locale: Locale = Locale.getDefault(),
) : ElapsedTimeDisplay {
    /**
     * Uses the fixed 24-hour pattern whatever the locale's own time convention is, so 9:05 PM
     * becomes 21:05.
     */
    private val hourAndMinuteFormat =
        SimpleDateFormat("HH:mm", locale)
    /**
     * Built once from the locale's short date pattern with the year removed.
     */
    private val monthAndDayFormat: java.text.DateFormat = buildMonthDayFormat(locale)

    private fun formatHourAndMinute(date: Date): String {
        return hourAndMinuteFormat.format(date)
    }

    private fun formatMonthAndDay(date: Date): String {
        return monthAndDayFormat.format(date)
    }

    override fun formatMessageDate(messageDate: Date): String {
        return try {
            var date = Date(timeProvider.getTime())
            val dateCal = Calendar.getInstance().apply {
                time = date
            }
            var result: String
            val messageCal = Calendar.getInstance().apply {
                time = messageDate
            }
            result = " -- "
            // Both day-of-year and year must match; day-of-year alone would treat the same
            // calendar day in another year as today.
            if (dateCal.get(Calendar.DAY_OF_YEAR) == messageCal.get(Calendar.DAY_OF_YEAR) &&
                dateCal.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR)
            ) {
                result = "<b>" + context.getString(
                    R.string.mc_ui_timedisplay_today
                ) + ", </b>" + formatHourAndMinute(messageDate)
            } else {
                // Subtracting one day on the first day of a year moves into the previous year, so
                // the year check below still finds yesterday correctly.
                val dateMinus: Calendar = Calendar.getInstance().apply {
                    time = date
                    add(Calendar.DAY_OF_MONTH, -1)
                }
                if (dateMinus.get(Calendar.DAY_OF_YEAR) ==
                    messageCal.get(Calendar.DAY_OF_YEAR) &&
                    dateMinus.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR)
                ) {
                    result = "<b>" + context.getString(
                        R.string.mc_ui_timedisplay_yesterday
                    ) + ", </b>" + formatHourAndMinute(messageDate)
                } else {
                    // Older messages get the bold month-and-day, a dash, then the time.
                    result = "<b>" + formatMonthAndDay(messageDate) + "</b> - " + formatHourAndMinute(messageDate)
                }
            }
            // The day labels are wrapped in bold HTML tags, so the caller receives markup rather
            // than plain text.
            result
        } catch (e: ArithmeticException) {
            " -- "
        }
    }

    override fun formatDate(date: Date?): String {
        var result = ""
        if (date != null) {
            val msgCal = Calendar.getInstance().apply {
                time = date
            }
            // The current day here comes from Calendar.getInstance(), so timeProvider has no
            // effect on this method.
            val calendarDate = Calendar.getInstance()

            if (msgCal.get(Calendar.DAY_OF_YEAR) == calendarDate.get(Calendar.DAY_OF_YEAR) &&
                calendarDate.get(Calendar.YEAR) == msgCal.get(Calendar.YEAR)
            ) {
                result = formatHourAndMinute(date)
            }

            // An empty result means the date is not today, so the month-and-day form is used; a
            // null date returns an empty string.
            if (result == "") {
                result = formatMonthAndDay(date)
            }
        }
        return result
    }

    companion object {
        /**
         * Relies on getDateInstance returning a SimpleDateFormat so that its pattern can be read
         * and rewritten.
         */
        private fun buildMonthDayFormat(locale: Locale): java.text.DateFormat {
            val shortDateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale)
            val monthDayFormat = shortDateFormat as SimpleDateFormat
            var pattern = monthDayFormat.toPattern()

            /*
               Strip y/Y from date time patterns
             */
            pattern = pattern.replace("\\W?[Yy]+\\W?".toRegex(), "")

            // The regex removes each run of y or Y together with at most one non-word character on
            // each side. For example, M/d/yy becomes M/d, and yyyy-MM-dd becomes MM-dd.
            monthDayFormat.applyPattern(pattern)

            return monthDayFormat
        }
    }
}
