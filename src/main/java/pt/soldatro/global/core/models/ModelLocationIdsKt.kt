/*
 * Converts a location-ids DTO into the model, passing district, area, sub-area and cp6 in that
 * order.
 */
package pt.soldatro.global.core.models

import pt.soldatro.global.core.dtos.LocationIdsDTO

fun LocationIdsDTO.toModelLocationIds(): ModelLocationIds {
    return ModelLocationIds(district, area, subArea, cp6)
}
