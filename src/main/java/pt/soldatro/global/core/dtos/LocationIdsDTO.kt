/*
 * Serializable location holding only district, area and sub-area IDs, plus the cp6 string.
 */
package pt.soldatro.global.core.dtos

import kotlinx.serialization.Serializable

@Serializable
class LocationIdsDTO(
    val district: Int,
    val area: Int,
    val subArea: Int,
    val cp6: String,
) {
    companion object
}
