/*
 * Returns the first integration whose name equals the given name exactly, or null if none matches.
 */
package app.integration

import com.fenlelia.messaging.core.integration.data.model.Integration

class IntegrationFinder {
    fun findIntegrationByName(
        integrationName: String,
        integrations: List<Integration>,
    ) = integrations.find { it.name == integrationName }
}
