/*
 * Formats message timestamps relative to the current day given by the TimeProvider, in the chosen
 * locale. The message date and the current time are both truncated to local midnight, so comparing
 * the two calendars shows whether a message is from today or yesterday. The HTML variant adds a
 * bold label and picks among today, yesterday, this year and older. The plain variant only tells
 * today apart from any other day. All three formatters are built once per instance.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class UiElapsedTimeDisplay @JvmOverloads constructor(
    private val context: Context,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
    locale: Locale = Locale.getDefault()
) : MessagingElapsedTimeDisplay {

    /**
     * Always 24-hour time, whatever clock the locale normally uses.
     */
    private val hourAndMinuteFormat: SimpleDateFormat = SimpleDateFormat(HH_MM_DATE_FORMAT, locale)

    private val monthAndDayFormat: DateFormat = getShortDateInstanceWithoutYears(locale)

    /**
     * The locale's short date with the year, used only for messages from earlier years.
     */
    private val monthDayAndYearFormat: DateFormat = java.text.DateFormat.getDateInstance(DateFormat.SHORT, locale)

    @Suppress("detekt:TooGenericExceptionCaught")
    override fun elapsedTimeToHTMLString(messageDate: Date): String {
        // Placeholder returned when formatting throws an ArithmeticException. Other exceptions
        // propagate.
        var result = " -- "
        return try {
            val messageCalendar = asDayTruncatedCalendar(messageDate)
            val todayCalendar = asDayTruncatedCalendar(Date(timeProvider.getTime()))
            val messageHour = hourAndMinuteFormat.format(messageDate)
            // Checked in order. A message sent at 09:05 today gives a bold Today label, then
            // 09:05. One from earlier this year gives the short date without the year, a dash and
            // the time. An older one gives only the full short date.
            result = when {
                messageCalendar == todayCalendar -> "<b>" + context.getString(R.string.mc_ui_timedisplay_today) + ", </b>" + messageHour
                messageCalendar == yesterday(todayCalendar) -> "<b>" + context.getString(R.string.mc_ui_timedisplay_yesterday) + ", </b>" + messageHour
                messageCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) -> "<b>" + monthAndDayFormat.format(messageDate) + "</b> - " + messageHour
                else -> "<b>" + monthDayAndYearFormat.format(messageDate) + "</b>"
            }
            result
        } catch (ae: ArithmeticException) {
            result
        }
    }

    override fun elapsedTimeToString(date: Date): String {
        val todayCalendar = asDayTruncatedCalendar(Date(timeProvider.getTime()))
        val messageCalendar = asDayTruncatedCalendar(date)
        return if (messageCalendar == todayCalendar) {
            hourAndMinuteFormat.format(date)
        } else {
            // Any other day, even one in a different year, shows month and day without the year.
            monthAndDayFormat.format(date)
        }
    }

    companion object {

        const val HH_MM_DATE_FORMAT = "HH:mm"

        /**
         * Zeroing the time fields lets Calendar equality compare whole days. Both sides come from
         * Calendar.getInstance, so their time zone and other settings match.
         */
        private fun asDayTruncatedCalendar(date: Date): Calendar {
            val calendar: Calendar = Calendar.getInstance()
            calendar.time = date
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar
        }

        private fun yesterday(calendar: Calendar): Calendar {
            // Works on a copy so that the caller's calendar for today is not shifted.
            val newCalendar = Calendar.getInstance()
            newCalendar.time = calendar.time
            newCalendar.add(Calendar.DATE, -1)
            return newCalendar
        }

        private fun getShortDateInstanceWithoutYears(locale: Locale): DateFormat {
            val standardDateFormat = java.text.DateFormat.getDateInstance(
                java.text.DateFormat.SHORT,
                locale
            ) as SimpleDateFormat
            // Strips the year field and at most one non-word character on each side of it, so the
            // short pattern M/d/yy becomes M/d and dd.MM.yy becomes dd.MM.
            val withoutYearMonthPattern = standardDateFormat.toPattern().replace(MONTH_AND_DAY_PATTERN.toRegex(), "")
            standardDateFormat.applyPattern(withoutYearMonthPattern)
            return standardDateFormat
        }

        const val MONTH_AND_DAY_PATTERN = "\\W?[Yy]+\\W?"
    }
}
