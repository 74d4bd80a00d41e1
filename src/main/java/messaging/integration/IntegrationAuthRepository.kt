/*
 * Resolves the auth URL by posting the token request over REST and returning only the response's
 * flowUrl field.
 */
package messaging.integration

import com.fenlelia.messaging.core.integration.data.datasource.dto.GetIntegrationAuthTokenRequest

internal class IntegrationAuthRepository(
    private val integrationAuthApiRest: IntegrationAuthApiRest
) : IntegrationAuthDataSource {

    override suspend fun requestAuthUrl(
        token: String,
        getIntegrationAuthTokenRequest: GetIntegrationAuthTokenRequest
    ): String =
        integrationAuthApiRest.postAuthTokenRequest(token, getIntegrationAuthTokenRequest).flowUrl
}
