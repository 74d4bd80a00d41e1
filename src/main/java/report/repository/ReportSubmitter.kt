/*
 * Submits a report about an item and seller with a chosen reason, then publishes a submitted event
 * on the event bus. It returns success only if both steps finish without throwing. A random report
 * id generated per call ties the sent request to the published event.
 */
package report.repository

import com.fenlelia.messaging.core.report.data.model.ReportReason
import data.ReportApiClient
import data.ReportReasonPayload
import data.SubmitReportRequest
import event.ReportSubmittedEvent
import app.session.SessionIdProvider
import app.events.EventBus
import java.util.UUID
import java.util.concurrent.CancellationException

class ReportSubmitter(
    private val reportApiClient: ReportApiClient,
    private val getUserIdUseCase: SessionIdProvider,
    private val trackerManager: EventBus,
) {
    suspend fun submitReport(
        userId: String,
        itemId: String,
        sellerId: String,
        reason: ReportReason,
        details: String,
        comment: String,
    ): Result<Unit> = try {
        // A new UUID is drawn on every call, so retrying submitReport sends the report again under
        // a different id.
        val reportId = UUID.randomUUID().toString()

        // The comment is sent as contactInfo in the reason payload. The userId argument goes into
        // the request body, while sendReport's own userId comes from the session id.
        val request = SubmitReportRequest(
            itemId = itemId,
            sellerId = sellerId,
            reason = ReportReasonPayload(
                id = reason.id,
                text = reason.text,
                details = details,
                contactInfo = comment,
            ),
            reportId = reportId,
            userId = userId,
        )

        reportApiClient.sendReport(
            userId = getUserIdUseCase.getSessionId(),
            request = request,
        )

        // The event is published only after sendReport returns normally. If publishing throws, the
        // report has already been sent, yet the call still returns a failure.
        trackerManager.publish(
            ReportSubmittedEvent(
                conversationId = userId,
                sellerId = sellerId,
                itemId = itemId,
                buyerId = userId,
                reasonText = reason.text,
                reasonId = reason.id,
                comment = comment,
                reportId = reportId,
            ),
        )
        Result.success(Unit)
    } catch (e: Throwable) {
        // Cancellation has to reach the caller instead of becoming a failed result.
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
