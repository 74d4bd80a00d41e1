/*
 * Turns a reverse-geocoding response into a LocationAddressDTO built from the first result only,
 * keeping its formatted address and address components and ignoring any later results.
 */
package com.fenlelia.messaging.core.location.data

import com.fenlelia.messaging.core.location.data.datasource.dto.LocationAddressDTO
import com.fenlelia.messaging.core.location.data.datasource.dto.LocationApiResult

object LocationAddressDTOMapper {

    fun map(locationApiResult: LocationApiResult): LocationAddressDTO {
        if (locationApiResult.results.isNullOrEmpty()) {
            throw IllegalStateException("LocationApiResult is getting invalid response")
        }

        val addressFormatted = locationApiResult.results[0].formattedAddress
        val addressComponent = locationApiResult.results[0].locationApiResultAddressComponentItem

        // A first result without components fails with the same exception and message as an empty
        // result list.
        if (addressComponent.isNullOrEmpty()) {
            throw IllegalStateException("LocationApiResult is getting invalid response")
        }

        return LocationAddressDTO(
            formattedAddress = addressFormatted,
            addressComponents = addressComponent
        )
    }
}
