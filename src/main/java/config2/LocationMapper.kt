package config2

import app.auth.LocationIds
import pt.soldatro.global.core.models.ModelLocationIds

fun LocationIds.toLocationIds() = ModelLocationIds(
    district = district,
    area = area,
    subArea = subArea,
    cp6 = cp6,
)
