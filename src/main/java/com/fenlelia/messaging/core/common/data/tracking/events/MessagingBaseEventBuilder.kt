/*
 * Fluent setter contract for building messaging events: each setter returns the builder so calls
 * chain, and build produces a MessagingBaseEvent. The interface has no setter for messageId or
 * status, so generic builder code cannot set them.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

interface MessagingBaseEventBuilder {
    fun itemType(itemType: String?): MessagingBaseEventBuilder
    fun itemId(itemId: String?): MessagingBaseEventBuilder
    fun partnerId(partnerId: String?): MessagingBaseEventBuilder
    fun conversationId(conversationId: String?): MessagingBaseEventBuilder
    fun from(from: Int): MessagingBaseEventBuilder
    fun extraTrackingData(extraTrackingData: ExtraTrackingData?): MessagingBaseEventBuilder
    fun subject(subject: String?): MessagingBaseEventBuilder
    fun isNewConversation(isNewConversation: Boolean?): MessagingBaseEventBuilder
    fun build(): MessagingBaseEvent
}
