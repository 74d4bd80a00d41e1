/*
 * Binds a ConversationPresenter as a Function1 over EventBuilder, so callers can pass the
 * presenter's tracking step as a plain function value; every invocation runs
 * applyTrackingParamsStatic on that presenter.
 */
package app.conversation.input

import app.rtm.event.EventBuilder
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TrackingBuildEventReference(
    presenter: ConversationPresenter,
) : FunctionReferenceImpl(
    1,
    presenter,
    ConversationPresenter::class.java,
    "buildEvent",
    "buildEvent(Lcom/fenlelia/messaging/core/common/data/tracking/events/MessagingBaseEventBuilder;)Lcom/fenlelia/messaging/core/common/data/tracking/events/MessagingBaseEventBuilder;",
    0,
), Function1<EventBuilder, EventBuilder> {
    override fun invoke(eventBuilder: EventBuilder): EventBuilder {
        // The cast relies on the receiver being the presenter passed to the constructor.
        return (receiver as ConversationPresenter).applyTrackingParamsStatic(eventBuilder)
    }
}
