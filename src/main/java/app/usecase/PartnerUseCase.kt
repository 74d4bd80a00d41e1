/*
 * Fetches a partner by path and converts a successful DTO result into a ModelPartner for the
 * callback.
 */
package app.usecase

import partner.data.PartnerRepository
import pt.soldatro.core.dtos.PartnerDTO
import pt.soldatro.core.models.ModelPartner

class PartnerUseCase(
    private val partnerRepository: PartnerRepository
) {
    fun fetchPartner(path: String, completion: (Result<ModelPartner>) -> Unit){
        partnerRepository.fetchPartner(path) { result ->
            if (result.isSuccess) {
                val dto = result.getOrThrow()
                completion(Result.success(dto.toModel()))
            }
            // A Result holds either a value or an exception, so only one of the two branches calls
            // completion.
            result.exceptionOrNull()?.let { e ->
                completion(Result.failure(e))
            }
        }
    }
}
