/*
 * Loads the configuration for the current session id and derives the integration providers from
 * it. getIntegrationProviders goes through getConfiguration, so each call repeats both the session
 * id lookup and the repository request.
 */
package integration.usecase

import app.configuration.ConfigurationRepository
import app.integration.IntegrationProviderMerger
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.common.data.model.Configuration
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

class IntegrationConfigurationUseCase(
    private val repository: ConfigurationRepository,
    private val update: IntegrationProviderMerger,
    private val getUserIdUseCase: SessionIdProvider
) {

    suspend fun getConfiguration(): Configuration {
        val userId = getUserIdUseCase.getSessionId()
        return repository.getConfiguration(userId)
    }

    suspend fun getIntegrationProviders(): List<IntegrationProvider> {
        val configuration = getConfiguration()
        // Only the configuration's integrations list is passed to the merger.
        return update.buildProviders(configuration.integrations)
    }
}
