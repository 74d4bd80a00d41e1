/*
 * Holds tracking data for opening an item view in an immutable data class, plus a mutable Builder
 * that gathers the same fields through chained setters until build copies them into a new event.
 * Every field defaults to null, except from and status, which default to -1, so a caller sets only
 * what it knows. The Builder has no messageId field, so every event it builds carries a null
 * messageId; a messageId can only be given through the constructor.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class OpenItemViewEvent(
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
     * Each setter stores its argument and returns this, so calls chain in any order. The public
     * vars can also be assigned directly, and build reads whatever they hold at that moment.
     */
    class Builder : MessagingBaseEventBuilder {
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        var from: Int = -1
        var status: Int = -1
        var extraTrackingData: ExtraTrackingData? = null
        var isNewConversation: Boolean? = null
        var subject: String? = null

        /**
         * Without the override modifier, status is not part of MessagingBaseEventBuilder and is
         * reachable only through a reference typed as this Builder.
         */
        fun status(status: Int): Builder {
            this.status = status
            return this
        }

        /**
         * Each call creates a new event from the current builder values, so later setter calls
         * leave an event that was already built unchanged. For example, calling itemId("a") then
         * build, then itemId("b") then build, yields two events with different itemId values.
         */
        override fun build(): OpenItemViewEvent = OpenItemViewEvent(itemType = itemType, itemId = itemId, partnerId = partnerId, conversationId = conversationId, from = from, status = status, extraTrackingData = extraTrackingData, isNewConversation = isNewConversation, subject = subject)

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
