/*
 * Fetches the configured integration providers as a Result. Every failure except cancellation
 * becomes Result.failure. ConversationProviderObserver unwraps this result with getOrThrow.
 */
package app.integration

import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import integration.usecase.IntegrationConfigurationUseCase
import java.util.concurrent.CancellationException

class IntegrationProviderLoader(private val configurationAgent: IntegrationConfigurationUseCase) {
    suspend fun fetchIntegrationProviders(): Result<List<IntegrationProvider>> =
        try {
            Result.success(configurationAgent.getIntegrationProviders())
        } catch (e: Throwable) {
            // Cancellation must propagate instead of being wrapped into a failed result
            if (e is CancellationException) throw e
            Result.failure(e)
        }

}
