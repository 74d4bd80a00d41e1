/*
 * Fetches brand filters for a category from the advertisement repository, converts them to a
 * ModelBrineDex and maps any ApiErrorResponse to a GetBrineDexResult instead of throwing.
 */
package pt.soldatro.core.backend.usecases.brineDex

import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository
import pt.soldatro.legacy.backend.network.ApiErrorResponse

class GetBrineDexUseCase(private val adRepository: AdvertisementRepository) {

    suspend fun execute(category: String): GetBrineDexResult {
        return try {
            val model = adRepository.getBrandsFilters(category).toModel()
            GetBrineDexResult.Success(res = model)
        } catch (e: ApiErrorResponse) {
            val failureCode = e.errorModel?.code
            // A coded error becomes recoverable with its label as message; a missing code or error
            // model is unrecoverable.
            if (failureCode != null) {
                GetBrineDexResult.RecoverableError(
                    failureCode = failureCode,
                    errorMessage = e.errorModel?.label
                )
            } else {
                GetBrineDexResult.UnrecoverableError
            }
        }
    }
}
