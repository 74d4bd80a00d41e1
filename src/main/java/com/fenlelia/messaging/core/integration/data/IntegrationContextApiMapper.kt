/*
 * Turns the server's list of integration contexts into domain IntegrationContext objects, keeping
 * only entries that are not completed and have a name, and copying that name onto each of their
 * actions.
 */
package com.fenlelia.messaging.core.integration.data

import com.fenlelia.messaging.core.integration.data.datasource.dto.IntegrationContextApiResult
import com.fenlelia.messaging.core.integration.data.model.IntegrationAction
import com.fenlelia.messaging.core.integration.data.model.IntegrationContext

class IntegrationContextApiMapper {
    /**
     * A null list gives an empty list, as does a list whose items are all completed or unnamed.
     * The !! calls below depend on this filter having already dropped items with a null name.
     */
    fun apply(apiList: List<IntegrationContextApiResult>?): List<IntegrationContext> {
        return apiList
            ?.filter { it.isNotCompleted && it.integrationName != null }
            ?.map { apiItem ->
                IntegrationContext(
                    integrationName = apiItem.integrationName!!,
                    integrationActionList = apiItem.actionApiResults.map { action ->
                        IntegrationAction(
                            label = action.label,
                            hRef = action.href,
                            integrationName = apiItem.integrationName!!,
                            extraInfo = action.extraInfo
                        )
                    }
                )
            }
            ?: listOf()
    }
}
