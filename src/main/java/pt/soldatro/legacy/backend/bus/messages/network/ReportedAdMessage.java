/*
 * API response message for reporting an ad; it expects an empty response model.
 */
package pt.soldatro.legacy.backend.bus.messages.network;

import pt.soldatro.legacy.models.EmptyResponseApiModel;

public class ReportedAdMessage extends ApiResponseBusMessage<EmptyResponseApiModel> {
}
