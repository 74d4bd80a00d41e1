package app.usecase

import ads.model.MessageDraft
import app.ad.remote.AdRepository

class AdsUseCase(private val repository: AdRepository) {

    /**
     * Sends the message to the advertiser of the ad. The result and any failure come straight
     * from the repository.
     */
    suspend fun sendMessage(messageDraft: MessageDraft, adId: String) = repository.sendMessage(messageDraft, adId)
}
