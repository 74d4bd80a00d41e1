/*
 * Fetches the session user's auto-reply settings from the API client and maps them into an
 * AutoReplyConfiguration wrapped in a Result. The raw schedule type string becomes a ScheduleType,
 * and any throwable other than cancellation becomes a failure instead of propagating.
 */
package app.compat

import api.AutoReplyApiClient
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyConfiguration
import model.ScheduleType
import java.util.concurrent.CancellationException

class GetAutoReplyConfigurationUseCase(
    private val autoReplyApiClient: AutoReplyApiClient,
    private val getUserIdUseCase: SessionIdProvider,
) {

    suspend fun getAutoReplyConfiguration(): Result<AutoReplyConfiguration> =
        try {
            val userId = getUserIdUseCase.getSessionId()
            val response = autoReplyApiClient.getAutoReplyConfiguration(userId)

            // Any other string, including a different letter case, gives a null schedule type
            // rather than an error.
            val scheduleType = when (response.scheduleType) {
                "immediate" -> ScheduleType.IMMEDIATE
                "timeframe" -> ScheduleType.TIMEFRAME
                else -> null
            }
            Result.success(
                AutoReplyConfiguration(
                    response.enabled,
                    response.message,
                    scheduleType,
                    response.timeframes
                )
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into a failure Result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
}
