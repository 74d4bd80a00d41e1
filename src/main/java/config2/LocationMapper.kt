/*
 * Converts LocationIds to ModelLocationIds under shifted names: district becomes regionId, area
 * districtId, subArea municipalityId.
 */
package config2

import app.auth.LocationIds
import pt.soldatro.global.core.models.ModelLocationIds

fun LocationIds.toLocationIds() = ModelLocationIds(
    regionId = district,
    districtId = area,
    municipalityId = subArea,
    cp6 = cp6,
)
