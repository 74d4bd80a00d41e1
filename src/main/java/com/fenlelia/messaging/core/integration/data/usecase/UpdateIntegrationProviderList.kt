package com.fenlelia.messaging.core.integration.data.usecase

import com.fenlelia.messaging.core.attachment.ui.MessagingIntegrationProvider
import com.fenlelia.messaging.core.integration.data.model.Integration
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider

/**
 * Turns the configured integrations into providers. A provider the host app registered under the
 * same name keeps its own screen and icon and takes the configured texts.
 */
class UpdateIntegrationProviderList internal constructor(
    private val clientProviders: List<MessagingIntegrationProvider> = emptyList(),
    private val getIconForIntegration: GetIconForIntegration = GetIconForIntegration(),
) {
    fun execute(integrations: List<Integration>): List<IntegrationProvider> =
        integrations.map { integration ->
            val client = clientProviders.firstOrNull { it.name == integration.name }
            (client ?: MessagingIntegrationProvider(name = integration.name)).copy(
                iconUrl = integration.iconUrl ?: client?.iconUrl,
                customClientIcon = client?.customClientIcon ?: getIconForIntegration.execute(integration.name),
                displayName = integration.displayName ?: client?.displayName,
                isHtml = integration.isHtml,
                initialCtaText = integration.initialCtaText,
                style = integration.style,
                presentationStyle = integration.presentationStyle,
            )
        }
}
