/*
 * Builds MessagingIntegrationProvider instances from configuration Integration entries, either new
 * or as a refresh of an existing provider. Both paths take the display and style fields from the
 * configuration. Both look up the icon id by name through IntegrationIdLookup.
 */
package app.integration

import app.attachment2.MessagingIntegrationProvider
import com.fenlelia.messaging.core.integration.data.model.Integration
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

class IntegrationProviderFactory(private val getIconForIntegration: IntegrationIdLookup) : IntegrationProviderGenerator {
    /**
     * No fragmentClass is passed here, unlike updateProvider.
     */
    override fun createProvider(integration: Integration): IntegrationProvider =
        MessagingIntegrationProvider(
            iconUrl = integration.iconUrl,
            iconId = getIconForIntegration.findIntegrationId(integration.name),
            name = integration.name,
            displayName = integration.displayName,
            isHtmlGenerationSupported = integration.isHtml,
            initialCtaText = integration.initialCtaText,
            style = integration.style,
            presentationStyle = integration.presentationStyle
        )

    /**
     * The existing provider keeps its name, which is also used for the icon lookup, and the class
     * of its provideIntegrationFragment. Every other field is replaced from the configuration
     * integration.
     */
    override fun updateProvider(integrationProvider: IntegrationProvider, integration: Integration): IntegrationProvider =
        MessagingIntegrationProvider(
            iconUrl = integration.iconUrl,
            iconId = getIconForIntegration.findIntegrationId(integrationProvider.name),
            name = integrationProvider.name,
            displayName = integration.displayName,
            isHtmlGenerationSupported = integration.isHtml,
            initialCtaText = integration.initialCtaText,
            style = integration.style,
            presentationStyle = integration.presentationStyle,
            fragmentClass = integrationProvider.provideIntegrationFragment.javaClass
        )
}
