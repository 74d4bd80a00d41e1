/*
 * Looks up the icon value for an integration provider by exact name.
 */
package com.fenlelia.messaging.core.integration.data.usecase

import app.integration2.IntegrationIcon

class GetIconForIntegration(
    private val integrationIcons: List<IntegrationIcon>? = null,
) {

    fun execute(integrationProviderName: String): Int? {
        // Returns null when no icon list was given or no entry matches. If names repeat, the first
        // entry wins.
        return integrationIcons?.firstOrNull { integrationProviderName == it.integrationName }?.integrationIcon
    }
}
