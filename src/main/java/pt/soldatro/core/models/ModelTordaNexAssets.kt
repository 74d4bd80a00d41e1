/*
 * Groups lookup maps keyed by string for packs, their short texts, payment methods and prices;
 * only prices is non-null.
 */
package pt.soldatro.core.models

import androidx.annotation.Keep
import pt.soldatro.core.models.tordanex.PackModel
import pt.soldatro.core.models.tordanex.PricesModel

@Keep
class ModelTordaNexAssets(
    val packGroups: Map<String, PackModel>?,
    val packShortDescriptions: Map<String, String>?,
    val packShortNames: Map<String, String>?,
    val payMethods: Map<String, String>?,
    val prices: Map<String, PricesModel>
)
