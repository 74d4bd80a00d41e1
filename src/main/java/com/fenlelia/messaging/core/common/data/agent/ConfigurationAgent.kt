/*
 * Loads the current user's configuration from the repository and derives the integration provider
 * list from it. Each call resolves the user id first. integrationProviderList calls
 * configuration() again, so it goes back to the repository instead of reusing an earlier result.
 */
package com.fenlelia.messaging.core.common.data.agent

import com.fenlelia.messaging.core.common.data.model.Configuration
import com.fenlelia.messaging.core.common.data.repositories.repository.ConfigurationRepository
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import com.fenlelia.messaging.core.integration.data.usecase.UpdateIntegrationProviderList

class ConfigurationAgent(
    private val repository: ConfigurationRepository,
    private val update: UpdateIntegrationProviderList,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    suspend fun configuration(): Configuration = repository.getConfiguration(getUserIdUseCase.invoke())

    /**
     * Only the integrations field of the loaded configuration is passed to update.execute.
     */
    suspend fun integrationProviderList(): List<IntegrationProvider> = update.execute(configuration().integrations)
}
