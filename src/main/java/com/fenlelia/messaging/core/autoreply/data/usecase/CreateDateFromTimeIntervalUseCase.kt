package com.fenlelia.messaging.core.autoreply.data.usecase

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads an "HH:mm" time of one time zone as a time of another: 10:00 in Lisbon is 11:00 in Madrid.
 */
class CreateDateFromTimeIntervalUseCase {
    fun execute(time: String, timezone: String, currentTimezone: String): Date {
        val parsed = SimpleDateFormat("HH:mm", Locale.US).parse(time)!!
        val offset = TimeZone.getTimeZone(timezone).rawOffset - TimeZone.getTimeZone(currentTimezone).rawOffset
        return Date(parsed.time - offset)
    }
}
