/*
 * Wraps the configuration agent's call in a Result, so callers get a failure value instead of an
 * exception.
 */
package com.fenlelia.messaging.core.common.data.usecase

import com.fenlelia.messaging.core.common.data.agent.ConfigurationAgent
import com.fenlelia.messaging.core.common.data.model.Configuration
import java.util.concurrent.CancellationException

class GetConfiguration(private val configurationAgent: ConfigurationAgent) {
    suspend fun execute(): Result<Configuration> =
        try {
            Result.success(configurationAgent.configuration())
        } catch (e: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops rather than reporting
            // a failure.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
