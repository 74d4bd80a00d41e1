/*
 * Submits a new ad by converting the shared submit model to its API form, sending it through the
 * repository and mapping the reply into the same response type that ad edits return.
 */
package pt.soldatro.adinsertionshared.usecases

import pt.soldatro.adinsertionprivate.repositories.AdInsertionRepository
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmit
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmitResponse
import pt.soldatro.adinsertionshared.models.toModelAdInsertionSubmitResponse

class AdInsertionSubmitUseCase(private val repository: AdInsertionRepository) {
    suspend fun submit(submit: ModelAdInsertionSubmit): ModelAdInsertionSubmitResponse {
        return try {
            repository.submit(submit.toApiDto()).toModelAdInsertionSubmitResponse()
        } catch (_: Exception) {
            // Every exception collapses into GeneralError, so a conversion failure and a network
            // failure look the same to the caller, and the exception itself is discarded.
            ModelAdInsertionSubmitResponse.GeneralError
        }
    }
}
