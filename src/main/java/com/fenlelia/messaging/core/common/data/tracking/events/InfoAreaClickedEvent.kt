/*
 * Describes a tracking event for a click on an info area in a conversation, as an immutable data
 * class plus a mutable Builder. Callers set values through the Builder's chained setters in any
 * order and then call build, which copies the current values into a new event. Because build does
 * not reset anything, the same Builder can produce further events with the same values.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * Every property has a default, null or -1, so an event can be constructed with no arguments at
 * all.
 */
data class InfoAreaClickedEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val infoAreaTitle: String? = null,
    val infoAreaContent: String? = null,
    val infoAreaShowMoreText: String? = null,
    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null,
) : MessagingBaseEvent {

    /**
     * Each setter uses apply to store its argument and return this same Builder, so for example
     * Builder().messageId("m1").status(2).build() yields messageId m1, status 2 and every other
     * property at its default.
     */
    class Builder : MessagingBaseEventBuilder {
        var messageId: String? = null
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var messageContent: String? = null
        var infoAreaContent: String? = null
        var infoAreaTitle: String? = null
        var infoAreaShowMoreText: String? = null
        var extraTrackingData: ExtraTrackingData? = null
        var subject: String? = null
        var isNewConversation: Boolean? = null
        var conversationId: String? = null
        /**
         * Starts at -1 to match the event's own default, so build gives the same value whether or
         * not from or status was ever set.
         */
        var from: Int = -1
        var status: Int = -1

        fun infoAreaContent(infoAreaContent: String?) = apply {
            this.infoAreaContent = infoAreaContent
        }

        fun infoAreaShowMoreText(infoAreaShowMoreText: String?) = apply {
            this.infoAreaShowMoreText = infoAreaShowMoreText
        }

        fun infoAreaTitle(infoAreaTitle: String?) = apply { this.infoAreaTitle = infoAreaTitle }

        fun messageId(messageId: String?) = apply { this.messageId = messageId }

        fun status(status: Int) = apply { this.status = status }

        /**
         * Named arguments bind each value to its matching property, so the order here need not
         * follow the constructor.
         */
        override fun build() = InfoAreaClickedEvent(
            messageId = messageId,
            itemType = itemType,
            itemId = itemId,
            partnerId = partnerId,
            conversationId = conversationId,
            from = from,
            status = status,
            infoAreaContent = infoAreaContent,
            infoAreaTitle = infoAreaTitle,
            infoAreaShowMoreText = infoAreaShowMoreText,
            extraTrackingData = extraTrackingData,
            isNewConversation = isNewConversation,
            subject = subject,
        )

        /**
         * These overrides return Builder rather than the interface type, so a chain that calls
         * them can still reach the info-area setters afterwards.
         */
        override fun conversationId(conversationId: String?): Builder = apply {
            this.conversationId = conversationId
        }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?): Builder = apply {
            this.extraTrackingData = extraTrackingData
        }

        override fun from(from: Int): Builder = apply { this.from = from }

        override fun itemId(itemId: String?): Builder = apply { this.itemId = itemId }

        override fun itemType(itemType: String?): Builder = apply { this.itemType = itemType }

        override fun partnerId(partnerId: String?): Builder = apply { this.partnerId = partnerId }

        override fun subject(subject: String?): Builder = apply { this.subject = subject }

        override fun isNewConversation(isNewConversation: Boolean?): Builder = apply {
            this.isNewConversation = isNewConversation
        }
    }
}
