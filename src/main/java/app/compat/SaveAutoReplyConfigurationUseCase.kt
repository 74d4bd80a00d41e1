/*
 * Checks an auto-reply configuration and sends it to the API client for the session user,
 * returning the response in a Result. A disabled configuration is sent as immediate with no
 * timeframes. An enabled one keeps its schedule type, and a null type is sent as immediate. A
 * TIMEFRAME schedule needs at least one day with non-null timeframes; otherwise the call fails
 * before any network request.
 */
package app.compat

import api.AutoReplyApiClient
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyConfiguration
import com.fenlelia.messaging.core.autoreply.data.model.Timeframes
import com.fenlelia.messaging.core.conversation.data.datasource.dto.AutoReplyConfigurationApiRequest
import model.ScheduleType
import network.ApiResponse
import java.util.concurrent.CancellationException

class SaveAutoReplyConfigurationUseCase(
    private val autoReplyApiClient: AutoReplyApiClient,
    private val getUserIdUseCase: SessionIdProvider,
    private val defaultAutoReplyMessage: String
) {

    private fun scheduleTypeToString(scheduleType: ScheduleType?): String {
        return when (scheduleType) {
            // Null is treated as immediate, so the request always carries one of the two known
            // strings.
            ScheduleType.IMMEDIATE, null -> "immediate"
            ScheduleType.TIMEFRAME -> "timeframe"
        }
    }

    suspend fun saveAutoReplyConfiguration(
        autoReplyConfiguration: AutoReplyConfiguration
    ): Result<ApiResponse<Void>> {
        return try {
            val isEnabled = autoReplyConfiguration.isEnabled

            val effectiveScheduleType = if (isEnabled) autoReplyConfiguration.scheduleType else ScheduleType.IMMEDIATE

            val receivedTimeframes = autoReplyConfiguration.timeframes

            val daysOfTheWeek = (receivedTimeframes?.daysOfTheWeek ?: emptyMap())
                .filterValues { it != null }

            // With TIMEFRAME schedule type, we require at least one active day of the week, e.g.:
            // Monday: [09:00-12:00, 13:00-16:00]
            // Tuesday: [09:00-11:00]

            val timeframesToSend: Timeframes? =
                if (effectiveScheduleType != ScheduleType.TIMEFRAME) {
                    null
                } else {
                    if (daysOfTheWeek.isEmpty()) {
                        // Returns from the whole function, skipping the session lookup and the API
                        // call.
                        return Result.failure(AdStateRepository())
                    }
                    // The unfiltered timeframes are sent, so days mapped to null still reach the
                    // request.
                    receivedTimeframes
                }

            // Build request
            val userId = getUserIdUseCase.getSessionId()

            // A null or blank message is replaced with defaultAutoReplyMessage, so the request
            // never carries an empty message.
            val autoReplyConfigurationAPIRequest = AutoReplyConfigurationApiRequest(
                isEnabled,
                autoReplyConfiguration.message?.takeIf { it.isNotBlank() }
                    ?: defaultAutoReplyMessage,
                scheduleTypeToString(effectiveScheduleType),
                timeframesToSend
            )

            Result.success(autoReplyApiClient.saveAutoReplyConfiguration(userId, autoReplyConfigurationAPIRequest))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
