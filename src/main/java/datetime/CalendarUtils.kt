package datetime

import java.util.Calendar

object CalendarUtils {
    /** Sets the calendar to the start of its day, in its own time zone, and returns it. */
    fun clearTime(calendar: Calendar): Calendar = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
