package app.usecase

import java.util.Calendar
import pt.soldatro.core.models.ModelDaysOfWeek

/**
 * DayOfWeekChecker is a use case that determines if the current day and time
 * falls within a specified schedule defined by [ModelDaysOfWeek].
 */
class DayOfWeekChecker {

    /**
     * Returns true if the current time falls within the allowed schedule for the given day.
     *
     * @param daySchedule The schedule for the specific day of the week.
     * @param now A Calendar instance representing the current date and time.
     */
    operator fun invoke(daySchedule: ModelDaysOfWeek, now: Calendar): Boolean {
        if (daySchedule.isEnabledToday) return false
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so dayNumber must use
        // that numbering.
        if (now.get(Calendar.DAY_OF_WEEK) != daySchedule.dayNumber) return false

        // HOUR_OF_DAY is 0–23, so hours compare on a 24-hour clock.
        val currentHour = now.get(Calendar.HOUR_OF_DAY)
        val currentMinute = now.get(Calendar.MINUTE)

        // Check schedule boundaries
        if (currentHour < daySchedule.startHourOfDay) return false
        // The start is inclusive: at 09:00 with a 09:00 start, the check passes.
        if (currentHour == daySchedule.startHourOfDay &&
            currentMinute < daySchedule.startMinuteOfDay) return false

        if (currentHour > daySchedule.endHourOfDay) return false
        // The end is exclusive: with an 18:30 end, 18:29 passes and 18:30 fails.
        if (currentHour == daySchedule.endHourOfDay &&
            currentMinute >= daySchedule.endMinuteOfDay) return false

        // All schedule conditions passed
        return true
    }
}
