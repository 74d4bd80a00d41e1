package com.fenlelia.messaging.core.location.data.usecase

import com.fenlelia.messaging.core.location.data.datasource.dto.LocationAddressDTO
import com.fenlelia.messaging.core.location.data.model.LocationAddress

/**
 * The geocoded address, with the street (route and number) as its short form; the first address
 * part when there is no street.
 */
internal object LocationAddressMapper {
    fun map(dto: LocationAddressDTO): LocationAddress {
        val route = dto.addressComponents.firstOrNull { it.types?.contains("route") == true }?.longName
        val number = dto.addressComponents.firstOrNull { it.types?.contains("street_number") == true }?.longName
        val short = route?.let { if (number != null) "$it, $number" else it } ?: dto.addressComponents.first().longName
        return LocationAddress(formattedAddress = dto.formattedAddress, shortAddress = short)
    }
}
