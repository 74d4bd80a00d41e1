/*
 * Builds the auto-reply bar state for the inbox from the stored auto-reply configuration. When the
 * active flag is off, it returns a disabled bar without reading the configuration. Otherwise the
 * bar is enabled when the configuration is on and either has a time window for today or has an
 * immediate or unset schedule. Today's window is converted from the configuration's timezone to
 * the device timezone. Any error except cancellation becomes Result.failure.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType
import com.fenlelia.messaging.core.autoreply.data.usecase.CreateDateFromTimeIntervalUseCase
import com.fenlelia.messaging.core.autoreply.data.usecase.GetAutoReplyConfigurationUseCase
import com.fenlelia.messaging.core.inbox.data.AutoReplyBar
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException

class GetAutoReplyBarDataUseCase(
    private val getAutoReplyConfigurationUseCase: GetAutoReplyConfigurationUseCase,
    private val createDateFromTimeIntervalUseCase: CreateDateFromTimeIntervalUseCase,
    private val isActiveAutoReplyConfiguration: Boolean
) {

    private val date: Date = Calendar.getInstance().time
    /**
     * The weekday is worked out once, when the object is built, and is lower-cased English so it
     * can serve as a lookup key; on a Monday it is "monday".
     */
    private val today =
        SimpleDateFormat("EEEE", Locale.ENGLISH).format(date.time)
            .lowercase()

    suspend fun execute(): Result<AutoReplyBar>{
        return try {
            if (!isActiveAutoReplyConfiguration){
                return Result.success(AutoReplyBar(false, false, emptyList()))
            }
            val configuration = getAutoReplyConfigurationUseCase().getOrThrow()
            // Only the first interval listed for today is used. A missing timezone makes the
            // non-null assertion throw, and the catch below turns that into a failure.
            val scheduledDates = configuration.timeframes?.daysOfTheWeek?.get(today)?.
            let {
                val startDate = createDateFromTimeIntervalUseCase.execute(
                    it.first().start, configuration.timeframes?.timezone!!, TimeZone.getDefault().id
                )

                val endDate = createDateFromTimeIntervalUseCase.execute(
                    it.first().end, configuration.timeframes?.timezone!!, TimeZone.getDefault().id
                )

                listOf(startDate, endDate)
            } ?: emptyList()


            // For example, a configuration that is enabled, has a scheduled type and has no entry
            // for today gives a disabled bar with an empty date list.
            val barEnabled = configuration.enabled &&
                (scheduledDates.isNotEmpty() || configuration.scheduleType == null ||
                    configuration.scheduleType == AutoReplyScheduleType.IMMEDIATE)

            val isInmediateOrNullSchedule =
                configuration.scheduleType == null || configuration.scheduleType == AutoReplyScheduleType.IMMEDIATE

            val bar = AutoReplyBar(
                barEnabled,
                isInmediateOrNullSchedule,
                scheduledDates
            )
            Result.success(bar)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }


}
