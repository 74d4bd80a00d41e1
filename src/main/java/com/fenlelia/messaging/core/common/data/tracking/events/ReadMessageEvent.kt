/*
 * Holds the tracking data recorded when a message is read, as an immutable data class that
 * implements MessagingBaseEvent. Its nested Builder gathers the same fields through chained
 * setters that each return the builder itself, and build() copies them into a new event. Any field
 * never set keeps the constructor's default, either null or -1.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class ReadMessageEvent(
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
    /**
     * Its vars are public, so they can be assigned directly as well as through the setters.
     * build() resets nothing, so one builder can produce several events in a row.
     */
    class Builder : MessagingBaseEventBuilder {
        var messageId: String? = null
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        var messageContent: String? = null
        /**
         * The -1 here matches the constructor default for from and status, so leaving them unset
         * builds the same event as omitting those arguments.
         */
        var from: Int = -1
        var status: Int = -1
        var extraTrackingData: ExtraTrackingData? = null
        var isNewConversation: Boolean? = null
        var subject: String? = null

        override fun conversationId(conversationId: String?): Builder {
            this.conversationId = conversationId
            return this
        }

        /**
         * messageContent, messageId and status have no override, so they exist only on this
         * Builder type and cannot be reached through a MessagingBaseEventBuilder reference.
         */
        fun messageContent(messageContent: String?): Builder {
            this.messageContent = messageContent
            return this
        }

        override fun from(from: Int) : Builder {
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

        fun messageId(messageId: String?): Builder {
            this.messageId = messageId
            return this
        }

        fun status(status: Int): Builder {
            this.status = status
            return this
        }

        override fun subject(subject: String?): Builder {
            this.subject = subject
            return this
        }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?): Builder {
            this.extraTrackingData = extraTrackingData
            return this
        }

        override fun isNewConversation(isNewConversation: Boolean?): Builder {
            this.isNewConversation = isNewConversation
            return this
        }

        override fun build(): ReadMessageEvent {
            // The arguments are positional, so their order must keep matching the constructor.
            // Swapping from and status, which are both Int, or any two String fields would still
            // compile but would record the wrong values.
            return ReadMessageEvent(
                messageId,
                itemType,
                itemId,
                partnerId,
                conversationId,
                from,
                status,
                messageContent,
                extraTrackingData,
                isNewConversation,
                subject
            )
        }
    }
}
