/*
 * Holds the values of one tracking event for a seen info area, along with a mutable builder that
 * gathers them step by step. Each builder setter stores one value and returns the same builder, so
 * calls can be chained before build() copies every stored value into a new immutable event.
 * Setters marked override fulfil the shared base builder contract, while the info-area, messageId
 * and status setters belong only to this builder. Anything never set keeps the constructor's
 * default: null, or -1 for from and status.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * As a data class, equality, hashCode, toString and copy all come from these constructor values,
 * so two events with the same fields compare equal.
 */
data class InfoAreaSeenEvent(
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
    val subject: String? = null
) : MessagingBaseEvent {

    /**
     * The builder stays mutable after build(), so calling build() again yields a fresh event that
     * reflects whatever values are set at that moment.
     */
    class Builder : MessagingBaseEventBuilder {
        var messageId: String? = null
        var itemType: String? = null
        var itemId: String? = null
        var messageContent: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        /**
         * Starting at -1, like the constructor default, means an event built without calling
         * from() equals one made directly with from omitted.
         */
        var from: Int = -1
        var status: Int = -1
        var infoAreaTitle: String? = null
        var infoAreaContent: String? = null
        var infoAreaShowMoreText: String? = null
        var extraTrackingData: ExtraTrackingData? = null
        var isNewConversation: Boolean? = null
        var subject: String? = null

        fun infoAreaContent(infoAreaContent: String?) = apply {
            this.infoAreaContent = infoAreaContent
        }

        fun infoAreaShowMoreText(infoAreaShowMoreText: String?) = apply {
            this.infoAreaShowMoreText = infoAreaShowMoreText
        }

        fun infoAreaTitle(infoAreaTitle: String?) = apply {
            this.infoAreaTitle = infoAreaTitle
        }

        fun messageId(messageId: String?) = apply {
            this.messageId = messageId
        }

        fun status(status: Int) = apply {
            this.status = status
        }

        /**
         * Each builder field is passed by name to its matching constructor parameter, so a field
         * added to the event must be added here too, or built events will always keep its default.
         */
        override fun build(): InfoAreaSeenEvent {
            return InfoAreaSeenEvent(
                messageId = messageId,
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                from = from,
                status = status,
                infoAreaTitle = infoAreaTitle,
                infoAreaContent = infoAreaContent,
                infoAreaShowMoreText = infoAreaShowMoreText,
                extraTrackingData = extraTrackingData,
                isNewConversation = isNewConversation,
                subject = subject
            )
        }

        override fun conversationId(conversationId: String?) = apply {
            this.conversationId = conversationId
        }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?) = apply {
            this.extraTrackingData = extraTrackingData
        }

        override fun from(from: Int) = apply {
            this.from = from
        }

        override fun itemId(itemId: String?) = apply {
            this.itemId = itemId
        }

        override fun itemType(itemType: String?) = apply {
            this.itemType = itemType
        }

        override fun partnerId(partnerId: String?) = apply {
            this.partnerId = partnerId
        }

        override fun subject(subject: String?) = apply {
            this.subject = subject
        }

        override fun isNewConversation(isNewConversation: Boolean?) = apply {
            this.isNewConversation = isNewConversation
        }
    }
}
