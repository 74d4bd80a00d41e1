/*
 * Retrofit declaration of the endpoint that returns a user's raw configuration result.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.configuration

import com.fenlelia.messaging.core.common.data.repositories.model.api.ConfigurationApiResult

import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigurationApiRest {

    /**
     * The userId fills the path segment, so "u1" requests api/hal/u1/configurations relative to
     * the base URL.
     */
    @GET("api/hal/{userId}/configurations")
    suspend fun getConfiguration(
        @Path("userId") userId: String
    ): ConfigurationApiResult
}
