package com.fenlelia.messaging.core.location.data.datasource.dto

import sd.c_2

/**
 * The component list is nullable, while formattedAddress is always required.
 */
class LocationApiResultItem(
    @c_2("formatted_address")
    val formattedAddress: String,
    @c_2("address_components")
    val locationApiResultAddressComponentItem: List<LocationApiResultAddressComponentItem>?
)
