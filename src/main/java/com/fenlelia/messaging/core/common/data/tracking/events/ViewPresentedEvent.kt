/*
 * Models a view-presented tracking event as an immutable data class implementing
 * MessagingBaseEvent, with a mutable Builder that gathers values and creates the event in build().
 * Each setter returns the builder through apply, so calls can chain in any order before build(),
 * and fields never set keep their defaults.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * When from and status are not given they are -1; the other optional fields are null and
 * conversationListIds is empty.
 */
data class ViewPresentedEvent(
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
    val conversationListIds: List<String> = emptyList()
) : MessagingBaseEvent {
    class Builder : MessagingBaseEventBuilder {
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        /**
         * Stays -1 unless from() is called, matching the event's own default.
         */
        var from: Int = -1
        var status: Int = -1
        var extraTrackingData: ExtraTrackingData? = null
        var isNewConversation: Boolean? = null
        var subject: String? = null

        /**
         * Lacks override, so this setter is reachable only on a reference typed as this Builder,
         * not through MessagingBaseEventBuilder.
         */
        fun status(status: Int) = apply { this.status = status }

        /**
         * The builder holds no messageId or conversationListIds, so every built event has
         * messageId null and an empty conversationListIds.
         */
        override fun build() =
            ViewPresentedEvent(
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                from = from,
                status = status,
                extraTrackingData = extraTrackingData,
                isNewConversation = isNewConversation,
                subject = subject
            )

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
