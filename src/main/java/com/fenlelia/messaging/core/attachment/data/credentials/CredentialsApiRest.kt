/*
 * Declares the Retrofit call that returns attachment credentials, with userId filling the path
 * segment.
 */
package com.fenlelia.messaging.core.attachment.data.credentials

import com.fenlelia.messaging.core.attachment.data.credentials.model.GetCredentialsResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CredentialsApiRest {

    /**
     * When contentType is null, Retrofit leaves the query parameter out.
     */
    @GET("api/hal/{userId}/attachments/credentials")
    suspend fun getCredentials(
        @Path("userId") userId: String,
        @Query("contentType") contentType: String?,
    ): GetCredentialsResponse
}
