/*
 * Wraps integration parameters in an auth-token request and returns the authorization URL that the
 * data source resolves for it.
 */
package messaging.integration

import com.fenlelia.messaging.core.integration.data.datasource.dto.GetIntegrationAuthTokenRequest

class GetIntegrationAuthUrlUseCase(
    private val integrationAuthDataSource: IntegrationAuthDataSource
) {

    /**
     * The token goes into the request and is also passed separately to the data source; scope may
     * be null.
     */
    suspend fun fetchAuthUrl(
        token: String,
        partnerId: String,
        clientId: String,
        redirectUri: String,
        scope: String?
    ): String =
        GetIntegrationAuthTokenRequest(
            token = token,
            partnerId = partnerId,
            clientId = clientId,
            redirectUri = redirectUri,
            scope = scope
        ).let { r -> integrationAuthDataSource.requestAuthUrl(token, r) }
}
