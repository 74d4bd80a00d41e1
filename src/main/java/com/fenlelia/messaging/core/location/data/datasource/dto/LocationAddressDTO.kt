/*
 * Pairs a formatted address with a non-null list of its components.
 */
package com.fenlelia.messaging.core.location.data.datasource.dto

class LocationAddressDTO(
    val formattedAddress: String,
    val addressComponents: List<LocationApiResultAddressComponentItem>
)
