/*
 * Turns an edited AutoReplyConfiguration into an AutoReplyConfigurationApiRequest and sends it for
 * the current user. The response's success flag, or any error, comes back as a Result.
 */
package com.fenlelia.messaging.core.autoreply.data.usecase

import com.fenlelia.messaging.core.autoreply.data.datasource.AUTO_REPLY_SCHEDULE_TYPE_IMMEDIATE_KEY
import com.fenlelia.messaging.core.autoreply.data.datasource.AUTO_REPLY_SCHEDULE_TYPE_TIMEFRAMES_KEY
import com.fenlelia.messaging.core.autoreply.data.datasource.AutoReplyApiClient
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyConfiguration
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.datasource.dto.AutoReplyConfigurationApiRequest
import java.util.concurrent.CancellationException

/**
 * Saves the auto-reply settings. A disabled configuration is saved as immediate; a timeframe
 * schedule without any day fails with NoTimeframesException. A blank message is replaced by the
 * default one.
 */
class SaveAutoReplyConfigurationUseCase internal constructor(
    private val autoReplyApiClient: AutoReplyApiClient,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val defaultAutoReplyMessage: String,
) {
    suspend operator fun invoke(configuration: AutoReplyConfiguration): Result<Boolean> =
        try {
            // An enabled configuration with a null scheduleType is not TIMEFRAME, so it sends no
            // timeframes and falls through to the immediate key below.
            val scheduleType = if (configuration.enabled) configuration.scheduleType else AutoReplyScheduleType.IMMEDIATE
            // Days mapped to a null interval list count as switched off and are dropped. For
            // example, a map with one day holding intervals and one day holding null keeps only
            // the first day. This filtered map is the one that gets sent.
            val days = configuration.timeframes?.daysOfTheWeek.orEmpty().filterValues { it != null }
            val timeframes = if (scheduleType == AutoReplyScheduleType.TIMEFRAME) {
                // The check runs only for a TIMEFRAME schedule, and before any request is made, so
                // nothing is saved when it fails.
                if (days.isEmpty()) throw NoTimeframesException()
                configuration.timeframes?.copy(daysOfTheWeek = days)
            } else {
                // For an immediate schedule the timeframes are sent as null.
                null
            }
            val response = autoReplyApiClient.saveAutoReplyConfig(
                getUserIdUseCase(),
                AutoReplyConfigurationApiRequest(
                    enabled = configuration.enabled,
                    message = configuration.message?.takeIf { it.isNotBlank() } ?: defaultAutoReplyMessage,
                    scheduleType = if (scheduleType == AutoReplyScheduleType.TIMEFRAME) AUTO_REPLY_SCHEDULE_TYPE_TIMEFRAMES_KEY else AUTO_REPLY_SCHEDULE_TYPE_IMMEDIATE_KEY,
                    timeframes = timeframes,
                ),
            )
            // When the response is not successful, the Result is still a success, holding false,
            // and not a failure.
            Result.success(response.isSuccessful)
        } catch (e: Throwable) {
            // Cancellation is rethrown. Any other error, including NoTimeframesException from
            // above, is returned as a failed Result.
            if (e is CancellationException) throw e
            Result.failure(e)
        }

    /**
     * A distinct subclass, so the view model can tell the empty-timeframes case apart from other
     * failures.
     */
    class NoTimeframesException : IllegalArgumentException()
}
