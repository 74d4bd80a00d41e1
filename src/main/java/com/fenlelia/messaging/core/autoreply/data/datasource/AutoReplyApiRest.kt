/*
 * Retrofit interface for one per-user resource, api/users/{userId}/auto_replies_config, which GET
 * reads and POST writes. Because the GET returns a body type from a suspend function, a non-2xx
 * reply throws instead of returning. Since the POST returns Response<Void>, its status stays with
 * the caller.
 */
package com.fenlelia.messaging.core.autoreply.data.datasource

import com.fenlelia.messaging.core.conversation.data.datasource.dto.AutoReplyConfigurationApiRequest
import com.fenlelia.messaging.core.conversation.data.datasource.dto.AutoReplyConfigurationApiResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AutoReplyApiRest {

    @GET("api/users/{userId}/auto_replies_config")
    suspend fun getAutoReplyConfig(@Path("userId") userId: String): AutoReplyConfigurationApiResult

    @POST("api/users/{userId}/auto_replies_config")
    suspend fun saveAutoReplyConfig(
        @Path("userId") userId: String,
        @Body autoReplyConfigurationApiRequest: AutoReplyConfigurationApiRequest
    ): Response<Void>
}
