/*
 * Implements AdRepository by forwarding each call to AdApi with its arguments unchanged. It adds
 * no error handling, so any exception from the API reaches the caller. Some repository names
 * differ from the API methods they call; for example, getBrineDex calls simulateAdCredit and
 * getAdValue calls fetchAdField.
 */
package app.ad.remote

import ads.model.ApiResult
import ads.model.MessageDraft
import ads.model.ReportAdResult
import app.ads2.AdApi
import app.mapper.toSendEmailApiDto
import pt.soldatro.core.dtos.AdBrineDexDTO
import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.PrivateAd

class AdServiceWrapper(
    private val service: AdApi
) : AdRepository {

    override suspend fun reportAd(reason: ReportAdRequestDTO, adId: String): ReportAdResult {
        return service.reportAd(reason, adId)
    }

    override suspend fun getPrivateAd(adId: String, token: String): PrivateAd {
        return service.getPrivateAd(adId, token)
    }

    override suspend fun getBrineDex(adId: String): AdBrineDexDTO {
        return service.simulateAdCredit(adId)
    }

    override suspend fun getAdValue(adId: String, token: String): String {
        return service.fetchAdField(adId, token)
    }

    override suspend fun getAdDetails(adId: String): AdDetailsApiModel {
        return service.getAdDetails(adId)
    }

    override suspend fun sendMessage(params: MessageDraft, adId: String): ApiResult {
        // Only sendMessage converts its input: the draft is mapped to the email API DTO before
        // sending, and adId is passed alongside it.
        val apiDraft = params.toSendEmailApiDto()
        return service.sendEmail(apiDraft, adId)
    }

}
