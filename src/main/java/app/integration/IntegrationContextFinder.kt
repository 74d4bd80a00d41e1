/*
 * Returns the first non-null context whose integrationName equals the given name exactly, or null
 * if none matches.
 */
package app.integration

import com.fenlelia.messaging.core.integration.data.model.IntegrationContext

class IntegrationContextFinder {
    fun findIntegrationContextByName(
        integrationName: String,
        integrationContextList: List<IntegrationContext?>,
    ): IntegrationContext? =
        integrationContextList.find { it?.integrationName == integrationName }
}
