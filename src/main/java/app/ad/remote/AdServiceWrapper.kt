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

/**
 * Forwards each call to AdApi unchanged; no errors are caught here, so service failures reach the
 * caller.
 */
class AdServiceWrapper(
    private val service: AdApi
) : AdRepository {

    override suspend fun reportAd(reason: ReportAdRequestDTO, adId: String): ReportAdResult {
        return service.reportAd(reason, adId)
    }

    override suspend fun fetchPrivateAd(adId: String, token: String): PrivateAd {
        return service.fetchPrivateAd(adId, token)
    }

    override suspend fun simulateCredit(adId: String): AdBrineDexDTO {
        return service.simulateAdCredit(adId)
    }

    override suspend fun fetchAdReference(adId: String, token: String): String {
        return service.fetchAdReference(adId, token)
    }

    override suspend fun fetchAdDetails(adId: String): AdDetailsApiModel {
        return service.fetchAdDetails(adId)
    }

    override suspend fun fetchAdWithParams(params: MessageDraft, adId: String): ApiResult {
        // The draft is mapped to the send-email DTO first, because the service takes that shape
        // rather than MessageDraft.
        val apiDraft = params.toSendEmailApiDto()
        return service.fetchAdWithParams(apiDraft, adId)
    }

}
