/*
 * Copies a PackApiDTO into ModelPack field by field, in constructor order.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.PackApiDTO

fun PackApiDTO.toModelPack(): ModelPack = ModelPack(
    name,
    icon,
    title,
    moreInfo,
    options
)
