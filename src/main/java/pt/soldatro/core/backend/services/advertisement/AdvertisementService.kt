package pt.soldatro.core.backend.services.advertisement

import pt.soldatro.core.backend.services.advertisement.api.AdBrineDexApiDTO
import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.dtos.SendEmailRequestDTO
import pt.soldatro.core.models.ModelSendEmailResponse
import pt.soldatro.core.models.ResponseState
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.PrivateAd

/**
 * Service through which the app can obtain information about an ad or act on it.
 */
interface AdvertisementService {

    /**
     * Get the private version of an ad.
     */
    suspend fun getPrivateAd(accountId: String, id: String): PrivateAd

    /**
     * Get the credit simulation.
     */
    suspend fun getCreditSimulation(category: String): AdBrineDexApiDTO

    /**
     * Get an ad's linked private id for the passed ad public id.
     */
    suspend fun getAdPrivateId(accountId: String, publicId: String): String?

    /**
     * Get a public ad, given its regular id.
     */
    suspend fun getPublicAd(publicId: String): AdDetailsApiModel

    /**
     * Report an ad.
     */
    suspend fun report(info: ReportAdRequestDTO, accountId: String): ResponseState

    /**
     * Send email to ad owner.
     */
    suspend fun sendEmail(model: SendEmailRequestDTO, adId: String): ModelSendEmailResponse
}
