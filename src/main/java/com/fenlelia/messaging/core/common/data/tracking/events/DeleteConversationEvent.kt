/*
 * Describes a conversation-deletion tracking event as an immutable data class, paired with a
 * mutable Builder whose chainable setters collect values that build() copies into a new event.
 * Fields left unset stay null, while from and status default to -1 on both the event and the
 * builder.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class DeleteConversationEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null
) : MessagingBaseEvent {

    /**
     * The fields are public vars, so they can be assigned directly or through the setters. Each
     * setter changes this same builder and returns it, so a chain of calls acts on one shared
     * instance.
     */
    class Builder : MessagingBaseEventBuilder {
        var conversationId: String? = null
        var extraTrackingData: ExtraTrackingData? = null
        var isNewConversation: Boolean? = null
        var itemId: String? = null
        var itemType: String? = null
        var partnerId: String? = null
        var subject: String? = null
        /**
         * These -1 defaults match the event's own defaults, so leaving from or status unset gives
         * the same values as building the event directly.
         */
        var from: Int = -1
        var status: Int = -1

        /**
         * It has no override, so it is reachable only through the concrete Builder type, not
         * through a MessagingBaseEventBuilder reference.
         */
        fun status(status: Int): Builder {
            this.status = status
            return this
        }

        /**
         * Each call creates a new event from the builder's current values. messageId has no
         * builder field, so built events keep its null default.
         */
        override fun build(): DeleteConversationEvent {
            return DeleteConversationEvent(
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                subject = subject,
                isNewConversation = isNewConversation,
                extraTrackingData = extraTrackingData,
                from = from,
                status = status
            )
        }

        override fun conversationId(conversationId: String?): Builder {
            this.conversationId = conversationId
            return this
        }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?): Builder {
            this.extraTrackingData = extraTrackingData
            return this
        }

        override fun from(from: Int): Builder {
            this.from = from
            return this
        }

        override fun itemId(itemId: String?): Builder {
            this.itemId = itemId
            return this
        }

        override fun itemType(itemType: String?): Builder {
            this.itemType = itemType
            return this
        }

        override fun partnerId(partnerId: String?): Builder {
            this.partnerId = partnerId
            return this
        }

        override fun subject(subject: String?): Builder {
            this.subject = subject
            return this
        }

        override fun isNewConversation(isNewConversation: Boolean?): Builder {
            this.isNewConversation = isNewConversation
            return this
        }
    }
}
