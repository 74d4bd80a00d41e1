/*
 * Suspending lookup turning an optional coordinate string and a token into a location result.
 */
package places

import com.fenlelia.messaging.core.location.data.datasource.dto.LocationApiResult

interface AdStateRepository {
    suspend fun fetchLocation(latLng: String?, token: String): LocationApiResult
}
