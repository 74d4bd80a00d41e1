/*
 * Keeps an address as full formatted text plus a shorter form.
 */
package com.fenlelia.messaging.core.location.data.model

class LocationAddress(
    val formattedAddress: String,
    val shortAddress: String
)
