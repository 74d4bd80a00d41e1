/*
 * Copies a CoinsPackDTO into ModelCoinsPack by position, so the three String fields must keep
 * constructor order.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.dtos.CoinsPackDTO

fun CoinsPackDTO.toModelCoinsPack(): ModelCoinsPack = ModelCoinsPack(
    title,
    price,
    percentage,
    coins,
    id
)
