/*
 * Reports an ad by mapping the ListNotice to its API request and passing it, with the reason, to
 * AdRepository.
 */
package app.report3

import ads.model.ListNotice
import ads.model.ReportAdResult
import app.ad.remote.AdRepository
import app.mapper.toReportAdApiDto

class ReportAdUseCase(private val repository: AdRepository) {
    suspend fun sendReport(listNotice: ListNotice, reason: String): ReportAdResult {
        return repository.reportAd(listNotice.toReportAdApiDto(), reason)
    }
}
