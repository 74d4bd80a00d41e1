/*
 * Serves the list of report reasons for a user key, returning a locally cached copy while it is
 * under two days old and otherwise fetching a new list from the API. A fetched list is stamped
 * with the current time and saved to the cache before it is returned. Any other error becomes a
 * failed result.
 */
package report.repository

import com.fenlelia.messaging.core.report.data.model.ReportReason
import com.fenlelia.messaging.core.report.data.model.ReportReasonList
import data.ReportApiClient
import data.ReportLocalDataSource
import app.session.SessionIdProvider
import time.TimeProvider
import java.util.concurrent.CancellationException

class ReportReasonRepository(
    private val getUserIdUseCase: SessionIdProvider,
    private val reportApiClient: ReportApiClient,
    private val reportLocalDataSource: ReportLocalDataSource,
    private val timeProvider: TimeProvider,
) {
    suspend fun getReasons(userKey: String): Result<ReportReasonList> =
        try {
            val cached = reportLocalDataSource.getCached(userKey)
            // A missing cache entry, or one stamped two days or more ago, falls through to
            // fetchReasons.
            Result.success(
                if (cached != null && isFresh(cached)) cached
                else fetchReasons(userKey)
            )
        } catch (e: Throwable) {
            // Cancellation has to reach the caller instead of becoming a failed result.
            if (e is CancellationException) throw e
            Result.failure(e)
        }

    private suspend fun fetchReasons(userKey: String): ReportReasonList {
        val currentUserId = getUserIdUseCase.getSessionId()
        val response = reportApiClient.fetchReasons(currentUserId, userKey)
        // The timestamp is what isFresh later compares against, and the list is saved before it is
        // returned. If the save throws, the whole call becomes a failure.
        return ReportReasonList(
            response.reasons.map { ReportReason(it.id, it.text) },
            response.version,
            timeProvider.now(),
        ).also { reportLocalDataSource.save(userKey, it) }
    }

    /**
     * For example, a list stamped at 0 stays fresh until now reaches 172,800,000 ms and is stale
     * at exactly that value. A timestamp ahead of now counts as fresh.
     */
    private fun isFresh(list: ReportReasonList) = timeProvider.now() - list.timestamp < TWO_DAYS_MS

    companion object {
        /**
         * 2 × 24 × 60 × 60 × 1000 = 172,800,000 milliseconds; the L suffix makes the product a
         * Long.
         */
        private const val TWO_DAYS_MS = 2 * 24 * 60 * 60 * 1000L
    }
}
