/*
 * Serializable record of three integer location ids and the cp6 string, stored under a fixed
 * serial name.
 */
package app.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pt.soldatro.global.core.dtos.LocationIdsDTO")
class LocationIds(
        val district: Int,
        val area: Int,
        val subArea: Int,
        val cp6: String
)
