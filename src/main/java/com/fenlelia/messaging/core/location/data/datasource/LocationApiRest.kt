/*
 * Retrofit reverse-geocoding call that sends the coordinates and the API key as the latlng and key
 * query parameters.
 */
package com.fenlelia.messaging.core.location.data.datasource

import com.fenlelia.messaging.core.location.data.datasource.dto.LocationApiResult
import retrofit2.http.GET
import retrofit2.http.Query

internal interface LocationApiRest {
    @GET("maps/api/geocode/json")
    suspend fun getLocation(@Query("latlng") latLng: String, @Query("key") googleApiKey: String): LocationApiResult
}
