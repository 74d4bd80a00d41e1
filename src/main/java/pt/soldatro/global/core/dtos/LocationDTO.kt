/*
 * Serializable location giving district, area and sub-area, each as an Int ID plus its name.
 */
package pt.soldatro.global.core.dtos

import kotlinx.serialization.Serializable

@Serializable
class LocationDTO(
    val districtID: Int,
    val district: String,
    val areaID: Int,
    val area: String,
    val subAreaID: Int,
    val subArea: String,
) {
    companion object
}
