/*
 * Converts a TordaNexApiDTO into ModelTordaNex, copying most fields directly while pack groups and
 * prices keep their keys and convert each value.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.TordaNexApiDTO

/**
 * A null map stays null here, and an empty map stays empty.
 */
fun TordaNexApiDTO.toModelTordaNex(): ModelTordaNex = ModelTordaNex(
    this.packGroups?.mapValues { it.value.toModelPack() },
    this.packShortDescriptions,
    this.packShortNames,
    this.payMethods,
    this.prices?.mapValues { it.value.toModelPrices() }
)
