package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * Tracking Event created to be used when unblocking user.
 *
 * Parameters
 * @param itemType the type of the item
 * @param itemId the id of the item
 * @param partnerId the id of the conversation.partner.id property
 * @param conversationId the id of the conversation
 * @param from the source of the event
 * @param status the status of the unblock operation
 * @param extraTrackingData this holds any extra Tracking Data given by the Client to the Messaging SDK to be used during tracking
 * @param isNewConversation whether the conversation is a new one
 * @param subject the product subject
 */
data class UnblockUserEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status:Int = -1,
    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null
) : MessagingBaseEvent {

    /**
     * Each setter returns this builder through apply, so calls chain; setting a field twice keeps
     * the last value.
     */
    class Builder : MessagingBaseEventBuilder {
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        /**
         * -1 matches the event's own defaults, so an unset from or status reads the same whether
         * the event is built here or constructed directly.
         */
        var from: Int = -1
        var status: Int = -1
        var extraTrackingData: ExtraTrackingData? = null
        var isNewConversation: Boolean? = null
        var subject: String? = null

        /**
         * Unlike the other setters this is not an override, so code holding only a
         * MessagingBaseEventBuilder cannot set status and it stays -1.
         */
        fun status(status: Int) = apply { this.status = status }

        override fun itemType(itemType: String?) = apply { this.itemType = itemType }

        override fun itemId(itemId: String?) = apply { this.itemId = itemId }

        override fun partnerId(partnerId: String?) = apply { this.partnerId = partnerId }

        override fun conversationId(conversationId: String?) = apply { this.conversationId = conversationId }

        override fun from(from: Int) = apply { this.from = from }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?) = apply { this.extraTrackingData = extraTrackingData }

        override fun isNewConversation(isNewConversation: Boolean?) = apply { this.isNewConversation = isNewConversation }

        override fun subject(subject: String?) = apply { this.subject = subject }

        /**
         * Fields never set keep their defaults: null, or -1 for from and status. messageId is not
         * passed here, so every event built this way has a null messageId.
         */
        override fun build() =
            UnblockUserEvent(
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                from = from,
                extraTrackingData = extraTrackingData,
                isNewConversation = isNewConversation,
                subject = subject,
                status = status
            )
    }
}
