/*
 * Builds the auth token request from separate user, item and integration fields, then asks the
 * data source for the flow URL.
 */
package com.fenlelia.messaging.core.integration.data.datasource

import com.fenlelia.messaging.core.integration.data.datasource.dto.GetIntegrationAuthTokenRequest

class IntegrationAuthRepository(
    private val integrationAuthDataSource: IntegrationAuthDataSource
) {
    suspend fun getIntegrationFlowUrl(
        userId: String,
        itemId: String,
        itemType: String,
        partnerId: String,
        integrationName: String
    ): String {
        val request = GetIntegrationAuthTokenRequest(
            userId = userId,
            itemId = itemId,
            itemType = itemType,
            partnerId = partnerId,
            integrationName = integrationName
        )
        // userId is sent twice, once inside the request body and once as its own argument, which
        // the REST client puts into the path.
        return integrationAuthDataSource.getIntegrationFlowUrl(userId, request)
    }
}
