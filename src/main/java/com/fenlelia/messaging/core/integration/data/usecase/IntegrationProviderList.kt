/*
 * Loads the configured integration providers as a Result, so errors come back as a failure value.
 */
package com.fenlelia.messaging.core.integration.data.usecase

import com.fenlelia.messaging.core.common.data.agent.ConfigurationAgent
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import java.util.concurrent.CancellationException

class IntegrationProviderList(private val configurationAgent: ConfigurationAgent) {
    suspend fun execute(): Result<List<IntegrationProvider>> =
        try {
            Result.success(configurationAgent.integrationProviderList())
        } catch (e: Throwable) {
            // Cancellation is rethrown rather than wrapped, so a cancelled coroutine still stops.
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
