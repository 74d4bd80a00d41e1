/*
 * Converts a TordaNexHeaderApiDTO into the core ModelTordaNexHeader, passing its eight fields
 * positionally, so any reorder of the constructor must be mirrored here.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.core.models.ModelTordaNexHeader
import pt.soldatro.tordanex.services.api.TordaNexHeaderApiDTO

fun TordaNexHeaderApiDTO.toModelTordaNexHeader(): ModelTordaNexHeader = ModelTordaNexHeader(
    orderID,
    state,
    receiptSent,
    paymentType,
    date,
    dueDate,
    total,
    remainingCredits
)
