/*
 * Merges configuration integrations with an optional list of existing client providers. The output
 * follows configuration order, and client providers whose name no integration shares are left out.
 */
package app.integration

import com.fenlelia.messaging.core.integration.data.model.Integration
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

class IntegrationProviderMerger(
    private val providers: List<IntegrationProvider>? = null,
    private val generator: IntegrationProviderGenerator,
) {
    fun buildProviders(configurationIntegrations: List<Integration>): List<IntegrationProvider> {
        val integrationProviders = mutableListOf<IntegrationProvider>()

        configurationIntegrations.forEach { integration ->
            var matched = false

            // Every name match adds an entry. For example, providers [a, a] and integration a
            // yield two updated providers.
            providers?.forEach { clientProvider ->
                if (clientProvider.name == integration.name) {
                    integrationProviders.add(generator.updateProvider(clientProvider, integration))
                    matched = true
                }
            }

            // Reached when providers is null or no name matches, and one new provider is created.
            if (!matched) {
                integrationProviders.add(generator.createProvider(integration))
            }
        }

        return integrationProviders
    }
}
