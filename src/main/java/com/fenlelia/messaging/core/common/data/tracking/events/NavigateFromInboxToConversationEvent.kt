/*
 * Models a tracking event for moving from the inbox into a conversation. The event is an immutable
 * data class whose fields all have defaults. It can be made directly or through the nested
 * Builder. The Builder's chainable setters fill mutable fields, and build() copies them into a new
 * event.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class NavigateFromInboxToConversationEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null,
) : MessagingBaseEvent {

    /**
     * Each setter returns this builder through apply, so calls chain in any order and can be
     * repeated, with the last value winning. Fields never set keep the data class defaults.
     */
    class Builder : MessagingBaseEventBuilder {
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        var isNewConversation: Boolean? = null
        var subject: String? = null
        /**
         * -1 matches the constructor default for from and status, so leaving them unset gives the
         * same event as omitting them in a direct constructor call.
         */
        var from: Int = -1
        var status: Int = -1
        var extraTrackingData: ExtraTrackingData? = null

        override fun itemType(itemType: String?) = apply {
            this.itemType = itemType
        }

        override fun itemId(itemId: String?) = apply {
            this.itemId = itemId
        }

        override fun partnerId(partnerId: String?) = apply {
            this.partnerId = partnerId
        }

        override fun conversationId(conversationId: String?) = apply {
            this.conversationId = conversationId
        }

        override fun from(from: Int) = apply {
            this.from = from
        }

        /**
         * This setter has no override, so the base builder type does not declare it, and callers
         * need the concrete Builder type to set status.
         */
        fun status(status: Int) = apply {
            this.status = status
        }

        override fun subject(subject: String?) = apply {
            this.subject = subject
        }

        override fun isNewConversation(isNewConversation: Boolean?) = apply {
            this.isNewConversation = isNewConversation
        }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?) = apply {
            this.extraTrackingData = extraTrackingData
        }

        /**
         * Arguments go by position in constructor order, and messageId is always null because the
         * builder keeps no value for it. For example, Builder().itemId("42").from(3).build()
         * yields itemId "42", from 3, status -1 and messageId null.
         */
        override fun build() = NavigateFromInboxToConversationEvent(
            null,
            itemType,
            itemId,
            partnerId,
            conversationId,
            from,
            status,
            extraTrackingData,
            isNewConversation,
            subject,
        )
    }
}
