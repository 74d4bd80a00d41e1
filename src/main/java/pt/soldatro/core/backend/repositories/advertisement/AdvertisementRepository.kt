package pt.soldatro.core.backend.repositories.advertisement

import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.models.ModelSendEmail

/**
 * Results are typed Any, so callers check the runtime type before use.
 */
interface AdvertisementRepository {
    suspend fun getPrivateAd(accountId: String, id: String): Any
    suspend fun getBrandsFilters(category: String): Any
    suspend fun deleteMyAd(accountId: String, publicId: String): Any
    suspend fun getPublicAd(publicId: String): Any
    suspend fun reportAd(info: ReportAdRequestDTO, accountId: String): Any
    suspend fun sendEmailToAdvertiser(model: ModelSendEmail, adId: String): Any
}
