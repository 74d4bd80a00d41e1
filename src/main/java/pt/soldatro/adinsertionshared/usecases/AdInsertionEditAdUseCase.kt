/*
 * Edits an existing ad by converting the shared submit model to its API form, passing it to the
 * repository together with the ad id, and mapping the repository's reply back to a shared submit
 * response.
 */
package pt.soldatro.adinsertionshared.usecases

import pt.soldatro.adinsertionprivate.repositories.AdInsertionRepository
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmit
import pt.soldatro.adinsertionshared.models.ModelAdInsertionSubmitResponse
import pt.soldatro.adinsertionshared.models.toModelAdInsertionSubmitResponse

class AdInsertionEditAdUseCase(private val repository: AdInsertionRepository) {
    suspend fun editAd(adId: String, submit: ModelAdInsertionSubmit): ModelAdInsertionSubmitResponse {
        return try {
            repository.edit(adId, submit.toApiDto()).toModelAdInsertionSubmitResponse()
        } catch (_: Exception) {
            // Any exception from the conversion, the repository call or the mapping ends up here,
            // so callers never see a throw and get the same GeneralError whatever the cause.
            ModelAdInsertionSubmitResponse.GeneralError
        }
    }
}
