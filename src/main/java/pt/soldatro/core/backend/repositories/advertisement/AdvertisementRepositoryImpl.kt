/*
 * Implements AdvertisementRepository by forwarding each call to one AdvertisementService method.
 * sendEmailToAdvertiser is the only one that transforms an argument before forwarding.
 */
package pt.soldatro.core.backend.repositories.advertisement

import pt.soldatro.core.models.ModelSendEmailResponse
import pt.soldatro.core.models.ResponseState
import pt.soldatro.core.backend.services.advertisement.api.AdBrineDexApiDTO
import pt.soldatro.core.backend.services.advertisement.AdvertisementService
import pt.soldatro.core.backend.services.advertisement.api.toSendEmailRequestDTO
import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.models.ModelSendEmail

class AdvertisementRepositoryImpl(private val advertisementService: AdvertisementService):
    AdvertisementRepository {
    /**
     * The Any from the service is returned without narrowing, which leaves type checks to callers.
     */
    override suspend fun getPrivateAd(accountId: String, id: String): Any =
        advertisementService.getPrivateAd(accountId, id)

    override suspend fun getBrandsFilters(category: String): AdBrineDexApiDTO =
        advertisementService.getCreditSimulation(category)

    override suspend fun deleteMyAd(accountId: String, publicId: String): String? =
        advertisementService.getAdPrivateId(accountId, publicId)

    override suspend fun getPublicAd(publicId: String): Any =
        advertisementService.getPublicAd(publicId)

    /**
     * The argument order matches the service call: info first, accountId second.
     */
    override suspend fun reportAd(info: ReportAdRequestDTO, accountId: String): ResponseState =
        advertisementService.report(info, accountId)

    /**
     * The toSendEmailRequestDTO extension turns ModelSendEmail into a request DTO before the
     * service call, while adId passes through unchanged.
     */
    override suspend fun sendEmailToAdvertiser(model: ModelSendEmail, adId: String): ModelSendEmailResponse =
        advertisementService.sendEmail(model.toSendEmailRequestDTO(), adId)
}
