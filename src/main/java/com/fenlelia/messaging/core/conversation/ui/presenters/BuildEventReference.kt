/*
 * Wraps a ConversationPresenter as a one-argument function, so code that expects a Function1 over
 * MessagingBaseEventBuilder reaches the presenter's buildEvent.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEventBuilder
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BuildEventReference(p: ConversationPresenter) :
    FunctionReferenceImpl(1, p, ConversationPresenter::class.java, "buildEvent", "buildEvent(Lcom/fenlelia/messaging/core/common/data/tracking/events/MessagingBaseEventBuilder;)Lcom/fenlelia/messaging/core/common/data/tracking/events/MessagingBaseEventBuilder;", 0), Function1<MessagingBaseEventBuilder, MessagingBaseEventBuilder> {
    override fun invoke(
        p1: MessagingBaseEventBuilder
    ): MessagingBaseEventBuilder {
        // The receiver stored at construction is the presenter, so the cast holds, and
        // buildEvent's result is returned unchanged.
        return (this.receiver as ConversationPresenter).buildEvent(p1)
    }

}
