/*
 * Declares the Retrofit endpoints for blocking. All three share one path built from the user id
 * and the blocked user id and differ only by HTTP verb.
 */
package com.fenlelia.messaging.core.block.data.datasource

import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BlockingApiRest {

    @POST("api/hal/{userId}/block/{blockedUserId}")
    suspend fun blockUser(@Path("userId") userId: String, @Path("blockedUserId") blockedUserId: String): Response<Unit>

    /**
     * Returns the parsed body directly, so a non-2xx status surfaces as HttpException.
     */
    @GET("api/hal/{userId}/block/{blockedUserId}")
    suspend fun isBlocked(@Path("userId") userId: String, @Path("blockedUserId") blockedUserId: String): IsBlockedDto

    @DELETE("api/hal/{userId}/block/{blockedUserId}")
    suspend fun unblockUser(@Path("userId") userId: String, @Path("blockedUserId") blockedUserId: String): Response<Unit>
}
