/*
 * Sends an email to an ad's advertiser by handing the model and ad id to the advertisement
 * repository and returning its suspending result.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository
import pt.soldatro.core.models.ModelSendEmail

class SendEmailUseCase(
    private val advertisementRepository: AdvertisementRepository,
) {

    suspend fun sendEmail(model: ModelSendEmail, adId: String) = advertisementRepository.sendEmailToAdvertiser(model, adId)
}
