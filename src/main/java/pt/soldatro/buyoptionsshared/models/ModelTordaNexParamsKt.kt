/*
 * Converts a TordaNexParamsApiDTO into the core ModelTordaNexParams, passing its seven fields
 * positionally in constructor order.
 */
package pt.soldatro.buyoptionsshared.models

import pt.soldatro.core.models.ModelTordaNexParams
import pt.soldatro.tordanex.services.api.TordaNexParamsApiDTO

fun TordaNexParamsApiDTO.toModelTordaNexParams(): ModelTordaNexParams = ModelTordaNexParams(
    address,
    entity,
    name,
    number,
    nif,
    pdfUrl,
    reference
)
