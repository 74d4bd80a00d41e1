/*
 * API response message whose expected model is the report-abuse reasons model.
 */
package pt.soldatro.legacy.backend.bus.messages.network;

import pt.soldatro.legacy.models.ReportAbuseReasonApiModel;

public class ReceivedReportReasonsMessage extends ApiResponseBusMessage<ReportAbuseReasonApiModel> {
}
