/*
 * Declares the ad operations as suspend calls: fetching private and public ads, brand filters,
 * deletion, reporting and emailing an advertiser.
 */
package pt.soldatro.core.backend.repositories.advertisement

import pt.soldatro.core.models.ModelSendEmailResponse
import pt.soldatro.core.models.ResponseState
import pt.soldatro.core.backend.services.advertisement.api.AdBrineDexApiDTO
import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.models.ModelSendEmail

/**
 * The private and public ad results are typed Any, so callers check their runtime type.
 */
interface AdvertisementRepository {
    suspend fun getPrivateAd(accountId: String, id: String): Any
    suspend fun getBrandsFilters(category: String): AdBrineDexApiDTO
    /**
     * Returns String?, so callers must handle a null reply.
     */
    suspend fun deleteMyAd(accountId: String, publicId: String): String?
    suspend fun getPublicAd(publicId: String): Any
    suspend fun reportAd(info: ReportAdRequestDTO, accountId: String): ResponseState
    /**
     * Takes the core ModelSendEmail rather than a request DTO and leaves the conversion to the
     * implementation.
     */
    suspend fun sendEmailToAdvertiser(model: ModelSendEmail, adId: String): ModelSendEmailResponse
}
