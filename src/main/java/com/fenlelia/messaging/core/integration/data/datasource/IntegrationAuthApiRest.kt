/*
 * Declares the Retrofit endpoint that posts an integration auth request for one user and returns a
 * result holding the flow URL.
 */
package com.fenlelia.messaging.core.integration.data.datasource

import com.fenlelia.messaging.core.integration.data.datasource.dto.GetIntegrationAuthTokenRequest
import com.fenlelia.messaging.core.integration.data.datasource.dto.IntegrationAuthApiResult
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface IntegrationAuthApiRest {
    /**
     * userId replaces the {userId} segment of the path. The request object is sent as the body by
     * whatever converter Retrofit is set up with.
     */
    @POST("api/hal/{userId}/thirdpartyintegrations/auth")
    suspend fun getIntegrationFlowUrl(
        @Path("userId") userId: String,
        @Body getIntegrationAuthTokenRequest: GetIntegrationAuthTokenRequest
    ): IntegrationAuthApiResult
}
