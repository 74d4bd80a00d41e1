/*
 * Gives the integrationIcon of the first entry whose name matches, or null when the list is absent
 * or has no match.
 */
package app.integration

import app.integration2.IntegrationIcon

class IntegrationIdLookup(
    private val integrations: List<IntegrationIcon>? = null,
) {
    fun findIntegrationId(integrationProviderName: String): Int? =
        integrations?.find { integrationProviderName == it.integrationName }?.integrationIcon
}
