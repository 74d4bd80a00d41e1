/*
 * Returns report reasons for a locale, using the SharedPreferences copy while it is younger than
 * the TTL and otherwise fetching from the API and overwriting the cache. The cached model stores
 * the fetch time from TimeProvider, and the validity check compares that time with the current
 * one. Errors come back as Result.failure, except cancellation, which is rethrown.
 */
package com.fenlelia.messaging.core.report.data.usecase

import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.report.data.datasource.ReportApiClient
import com.fenlelia.messaging.core.report.data.datasource.ReportLocalDataSource
import com.fenlelia.messaging.core.report.data.model.ReportReason
import com.fenlelia.messaging.core.report.data.model.ReportReasonList
import java.util.concurrent.CancellationException

public class GetReportReasonsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val reportApiClient: ReportApiClient,
    private val reportLocalDataSource: ReportLocalDataSource,
    private val timeProvider: TimeProvider,
) {
    public suspend fun execute(locale: String): Result<ReportReasonList> {
        return try {
            // A null here means either no entry or unreadable JSON; in both cases the branch below
            // goes to the network.
            val reportReasonList = reportLocalDataSource.getReportReasons(locale)

            return Result.success(
                if (reportReasonList == null || !isLocalReportReasonListValid(reportReasonList)) {
                    fetchReportReasons(locale)
                } else {
                    reportReasonList
                },
            )
        } catch (cancellationException: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed into a failure Result.
            throw cancellationException
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Fetch report reasons for a given [locale] from API and store them locally.
     */
    private suspend fun fetchReportReasons(locale: String): ReportReasonList {
        val reportReasonListDto = reportApiClient.getReportReasons(
            userId = getUserIdUseCase(),
            locale = locale,
        )

        // Only id and text are kept from each reason DTO; the timestamp records when this copy was
        // fetched.
        val reportReasonList = ReportReasonList(
            reasons = reportReasonListDto.reasons.map { dto ->
                ReportReason(
                    id = dto.id,
                    text = dto.text,
                )
            },
            locale = reportReasonListDto.locale,
            timestamp = timeProvider.getTime(),
        )

        // Saved under the requested locale, not the locale echoed in the response, so the next
        // lookup with the same argument finds this entry.
        reportLocalDataSource.saveReportReasons(
            locale = locale,
            reportReasonList = reportReasonList,
        )

        return reportReasonList
    }

    /**
     * Determines if the [reportReasonList] is still valid according to its time-to-live ([REPORT_REASONS_TTL]).
     */
    private fun isLocalReportReasonListValid(reportReasonList: ReportReasonList): Boolean {
        // Example: a list saved at 1,000,000 ms and checked at 172,801,000 ms has an age of
        // 172,800,000, which is not below the TTL, so it is fetched again.
        return (timeProvider.getTime() - reportReasonList.timestamp) < REPORT_REASONS_TTL
    }

    public companion object {
        // The report reasons TTL in milliseconds (2 days).
        public const val REPORT_REASONS_TTL: Long = 172800000L
    }
}
