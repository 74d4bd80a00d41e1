/*
 * Loads partner data for a path from the partner repository and hands the completion a
 * ModelPartner built with toModel, or the original failure.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.partner.PartnerRepository
import pt.soldatro.core.models.ModelPartner

class GetPartnerInfoUseCase(
    private val partnerRepository: PartnerRepository,
) {

    fun getPartnerInfo(
        path: String,
        completion: (Result<ModelPartner>) -> Unit
    ) {
        // toModel runs only on success; a failure forwards its exception unchanged.
        partnerRepository.getPartner(path) { result ->
            if (result.isSuccess) completion(Result.success(result.getOrThrow().toModel()))
            result.exceptionOrNull()?.let { completion(Result.failure(it)) }
        }
    }

}
