/*
 * Copies a TordaNexItemsApiDTO into ModelTordaNexItems; the nine arguments are positional, so
 * their order must match the constructor's.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.tordanex.services.api.TordaNexItemsApiDTO

fun TordaNexItemsApiDTO.toModelTordaNexItems(): ModelTordaNexItems = ModelTordaNexItems(
    orderType,
    listID,
    adUrl,
    title,
    image,
    price,
    timestamp,
    packLabel,
    state
)
