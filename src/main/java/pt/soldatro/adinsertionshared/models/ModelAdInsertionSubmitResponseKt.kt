/*
 * Maps the DTO response to the model by its subtype, converting every entry with toResult. Only
 * Success and Failure are produced here; GeneralError never comes from this mapping.
 */
package pt.soldatro.adinsertionshared.models

import pt.soldatro.adinsertionprivate.dtos.AdInsertionSubmitResponseTypeDTO

fun AdInsertionSubmitResponseTypeDTO.toModelAdInsertionSubmitResponse():
    ModelAdInsertionSubmitResponse = when (this) {
    is AdInsertionSubmitResponseTypeDTO.Success -> ModelAdInsertionSubmitResponse.Success(
        results.map { result -> result.toResult() },
    )

    is AdInsertionSubmitResponseTypeDTO.Failure -> ModelAdInsertionSubmitResponse.Failure(
        errors.map { result -> result.toResult() },
    )
}
