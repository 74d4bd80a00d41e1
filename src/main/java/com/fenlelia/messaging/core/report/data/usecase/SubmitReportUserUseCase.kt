/*
 * Submits a user report to the API and, once that call returns without throwing, records a
 * tracking event for it. A random UUID links the two: it is sent as the report tracking id and
 * logged as the event's report id. The partnerId is both the reported user in the request and the
 * partner and reported user in the event. Errors other than cancellation become Result.failure,
 * and cancellation is rethrown.
 */
package com.fenlelia.messaging.core.report.data.usecase

import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.ReportUserEvent
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.report.data.datasource.ReportApiClient
import com.fenlelia.messaging.core.report.data.datasource.ReportUserDto
import com.fenlelia.messaging.core.report.data.datasource.SelectedReasonDto
import com.fenlelia.messaging.core.report.data.model.ReportReason
import java.util.UUID
import java.util.concurrent.CancellationException

public class SubmitReportUserUseCase(
    private val reportApiClient: ReportApiClient,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val trackerManager: TrackerManager,
) {
    public suspend fun execute(
        partnerId: String,
        itemId: String,
        itemType: String,
        reason: ReportReason,
        reasonAdditionalText: String?,
        locale: String,
    ): Result<Unit> {
        return try {
            // Created once for each call, so calling execute again produces a new id even for the
            // same report.
            val reportTrackingId = UUID.randomUUID().toString()
            reportApiClient.reportUser(
                userId = getUserIdUseCase(),
                reportUserDto = ReportUserDto(
                    itemId = itemId,
                    itemType = itemType,
                    reason = SelectedReasonDto(
                        id = reason.id,
                        text = reason.text,
                        locale = locale,
                        additionalText = reasonAdditionalText,
                    ),
                    reportTrackingId = reportTrackingId,
                    reportedUserId = partnerId,
                ),
            )
            // Runs only after reportUser returns. If the request throws, no event is recorded. If
            // tracking throws, the whole call returns failure even though the report was already
            // sent.
            trackerManager.trackEvent(
                event = ReportUserEvent(
                    partnerId = partnerId,
                    itemId = itemId,
                    itemType = itemType,
                    reportedUserId = partnerId,
                    reasonId = reason.id,
                    reasonText = reason.text,
                    reportId = reportTrackingId,
                    reasonLocale = locale,
                ),
            )

            Result.success(Unit)
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
