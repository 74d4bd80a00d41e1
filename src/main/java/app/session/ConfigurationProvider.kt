/*
 * Fetches the integration configuration and turns any failure into a failed Result instead of
 * throwing it.
 */
package app.session

import com.fenlelia.messaging.core.common.data.model.Configuration
import integration.usecase.IntegrationConfigurationUseCase
import java.util.concurrent.CancellationException

class ConfigurationProvider(
    private val configurationAgent: IntegrationConfigurationUseCase,
) {
    // Wraps failures in a Result, but lets coroutine cancellation propagate.
    suspend fun getConfiguration(): Result<Configuration> =
        try {
            Result.success(configurationAgent.getConfiguration())
        } catch (e: Throwable) {
            // On the JVM the coroutine cancellation type is an alias of
            // java.util.concurrent.CancellationException, so this check covers it.
            if (e is CancellationException) {
                throw e
            }
            Result.failure(e)
        }
}
