/*
 * Wraps a ConversationPresenter as a one-argument function on EventBuilder, so the presenter's
 * tracking step can be passed where a Function1 is expected; each call goes to the presenter held
 * as the bound receiver.
 */
package app.conversation.input

import app.rtm.event.EventBuilder
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BuildEventReference(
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
        // The receiver is the presenter given to the constructor, so this cast holds as long as
        // that stays true.
        return (receiver as ConversationPresenter).applyTrackingParamsStatic(eventBuilder)
    }
}
