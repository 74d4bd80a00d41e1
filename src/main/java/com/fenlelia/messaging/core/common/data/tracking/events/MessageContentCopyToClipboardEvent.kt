/*
 * Immutable event record for copying message content, plus a mutable builder that gathers fields
 * through chained setters and then copies them all into a new event on build. Every setter returns
 * the concrete Builder through apply, so calls chain in any order. Interface setters and the three
 * builder-only setters (messageContent, messageId, status) can be mixed freely when the caller
 * holds the concrete Builder type.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class MessageContentCopyToClipboardEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val messageContent: String? = null,
    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null
) : MessagingBaseEvent {

    class Builder :
        MessagingBaseEventBuilder {
        var messageId: String? = null
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        /**
         * from and status start at -1, the same defaults as the event constructor, so leaving them
         * unset yields the same values as omitting them there.
         */
        var from = -1
        var status = -1
        var messageContent: String? = null
        var extraTrackingData: ExtraTrackingData? = null
        var isNewConversation: Boolean? = null
        var subject: String? = null
        /**
         * messageContent, messageId and status are not part of MessagingBaseEventBuilder, so code
         * that only sees the interface type cannot set them.
         */
        fun messageContent(messageContent: String?) = apply { this.messageContent = messageContent }

        fun messageId(messageId: String?) = apply { this.messageId = messageId }

        fun status(status: Int) = apply { this.status = status }

        /**
         * Reads the builder's current fields when called, so later setter calls do not change an
         * event that was already built. For example, Builder().messageId("m1").status(2).build()
         * gives from = -1 and every other field null.
         */
        override fun build(): MessageContentCopyToClipboardEvent =
            MessageContentCopyToClipboardEvent(
                messageId = messageId,
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                from = from,
                status = status,
                messageContent = messageContent,
                extraTrackingData = extraTrackingData,
                isNewConversation = isNewConversation,
                subject = subject
            )

        /**
         * Overrides return Builder rather than the interface type, which Kotlin allows as a
         * covariant return, so chaining keeps access to the builder-only setters.
         */
        override fun conversationId(conversationId: String?) =
            apply { this.conversationId = conversationId }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?) =
            apply { this.extraTrackingData = extraTrackingData }

        override fun from(from: Int) = apply { this.from = from }

        override fun itemId(itemId: String?) = apply { this.itemId = itemId }

        override fun itemType(itemType: String?) = apply { this.itemType = itemType }

        override fun partnerId(partnerId: String?) = apply { this.partnerId = partnerId }

        override fun subject(subject: String?) = apply { this.subject = subject }

        override fun isNewConversation(isNewConversation: Boolean?) =
            apply { this.isNewConversation = isNewConversation }
    }
}
