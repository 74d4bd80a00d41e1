/*
 * Converts a location DTO into ModelLocation, copying each id and name in constructor order.
 */
package pt.soldatro.global.core.models

import pt.soldatro.global.core.dtos.LocationDTO

fun LocationDTO.toModelLocation(): ModelLocation {
    return ModelLocation(districtID, district, areaID, area, subAreaID, subArea)
}
