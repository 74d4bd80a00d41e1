package pt.soldatro.core.backend.usecases

import java.util.Calendar
import pt.soldatro.core.models.ModelDaysOfWeek

class IsPartnerOpenUseCase() {
  fun isOpen(dayOfWeek: ModelDaysOfWeek, now: Calendar): Boolean {
    return if (dayOfWeek.isEnabledToday) {
      // is closed
      false
    } else {
      // Calendar's DAY_OF_WEEK numbers Sunday as 1, so dayNumber uses the same numbering.
      if (now[Calendar.DAY_OF_WEEK] != dayOfWeek.dayNumber) {
        // is not the same day
        false
      } else {
        val nowHour = now[Calendar.HOUR_OF_DAY]
        val nowMinute = now[Calendar.MINUTE]

        // Opening is inclusive and closing exclusive. For 9:30 to 18:00, 9:30 is open and 18:00 is
        // closed. The check never wraps past midnight.
        if (nowHour < dayOfWeek.startHourOfDay) {
          // now is before opening hour
          false
        } else if (nowHour == dayOfWeek.startHourOfDay && nowMinute < dayOfWeek.startMinuteOfDay) {
          // now is in the opening hour but before the opening minute
          false
        } else if (nowHour > dayOfWeek.endHourOfDay) {
          // now is after close hour
          false
        } else if (nowHour == dayOfWeek.endHourOfDay && nowMinute >= dayOfWeek.endMinuteOfDay) {
          // now is in the close hour at or after the closing minute
          false
        } else {
          // OPEN!
          true
        }
      }
    }
  }
}
