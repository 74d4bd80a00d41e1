/*
 * Returns the first context whose name equals the given name, or null if none matches.
 */
package com.fenlelia.messaging.core.integration.data.usecase

import com.fenlelia.messaging.core.integration.data.model.IntegrationContext

class GetIntegrationContextByName {
    fun execute(integrationName: String, integrationContextList: List<IntegrationContext?>): IntegrationContext? {
        // A null entry yields a null name, which never equals the non-null argument, so that entry
        // is skipped.
        return integrationContextList.firstOrNull { it?.integrationName == integrationName }
    }
}
