/*
 * Serializable coin overview that maps the wire fields count and expiresAt onto the shared
 * interface properties.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.WalletOverviewCoinsDTO

/**
 * Expiration stays a raw string, null when omitted.
 */
@Serializable
class WalletOverviewCoinsApiDTO(
    @SerialName("count") override val coinCount: Float,
    @SerialName("expiresAt") override val expiration: String? = null
) : WalletOverviewCoinsDTO
