/*
 * Implements the auth data source with the Retrofit REST interface and returns only the flow URL
 * taken from the response.
 */
package com.fenlelia.messaging.core.integration.data.datasource

import com.fenlelia.messaging.core.integration.data.datasource.dto.GetIntegrationAuthTokenRequest

class IntegrationAuthApiClient(
    private val integrationAuthApiRest: IntegrationAuthApiRest
) : IntegrationAuthDataSource {
    override suspend fun getIntegrationFlowUrl(
        userId: String,
        getIntegrationAuthTokenRequest: GetIntegrationAuthTokenRequest
    ): String {
        // Only flowUrl is passed on. Any exception thrown by the call goes straight to the caller.
        return integrationAuthApiRest.getIntegrationFlowUrl(userId, getIntegrationAuthTokenRequest).flowUrl
    }
}
