/*
 * Fetches the current user's auto-reply configuration through the API client and maps the server's
 * schedule-type key to AutoReplyScheduleType. The outcome is wrapped in a Result, so callers
 * handle failures without try/catch.
 */
package com.fenlelia.messaging.core.autoreply.data.usecase

import com.fenlelia.messaging.core.autoreply.data.datasource.AUTO_REPLY_SCHEDULE_TYPE_IMMEDIATE_KEY
import com.fenlelia.messaging.core.autoreply.data.datasource.AUTO_REPLY_SCHEDULE_TYPE_TIMEFRAMES_KEY
import com.fenlelia.messaging.core.autoreply.data.datasource.AutoReplyApiClient
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyConfiguration
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import java.util.concurrent.CancellationException

/**
 * The user's auto-reply settings; an unknown schedule type comes back as null.
 */
class GetAutoReplyConfigurationUseCase internal constructor(
    private val autoReplyApiClient: AutoReplyApiClient,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    suspend operator fun invoke(): Result<AutoReplyConfiguration> =
        try {
            val result = autoReplyApiClient.getAutoReplyConfig(getUserIdUseCase())
            // Only the two known keys are matched. Any other value, including null, gives a null
            // schedule type.
            val scheduleType = when (result.scheduleType) {
                AUTO_REPLY_SCHEDULE_TYPE_IMMEDIATE_KEY -> AutoReplyScheduleType.IMMEDIATE
                AUTO_REPLY_SCHEDULE_TYPE_TIMEFRAMES_KEY -> AutoReplyScheduleType.TIMEFRAME
                else -> null
            }
            // enabled, message and timeframes pass through unchanged.
            Result.success(AutoReplyConfiguration(result.enabled, result.message, scheduleType, result.timeframes))
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops. Every other error,
            // including one from getUserIdUseCase, becomes a failed Result.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
