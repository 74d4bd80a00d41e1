/*
 * Forwards an ad report to the advertisement repository, converting the request model to its DTO
 * form and passing the reporting account id.
 */
package pt.soldatro.core.backend.usecases.advertisement

import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository
import pt.soldatro.core.backend.services.advertisement.api.toReportAdRequestDTO
import pt.soldatro.core.models.ModelReportAdRequest

class ReportAdUseCase(
    private val repository: AdvertisementRepository,
) {
    suspend fun reportAd(info: ModelReportAdRequest, accountId: String) = repository.reportAd(info.toReportAdRequestDTO(), accountId)
}
