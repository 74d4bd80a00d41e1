package com.fenlelia.messaging.core.location.data.datasource.dto

import sd.c_2

/**
 * types is nullable, so readers must handle a component with no type list.
 */
class LocationApiResultAddressComponentItem(
    @c_2("long_name")
    val longName: String,
    @c_2("types")
    val types: Array<String>?
)
