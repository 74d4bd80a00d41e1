/*
 * Holds the fields of a messaging tracking event as an immutable value, with a nested Builder that
 * collects the same fields through chained setters. build() copies whatever the Builder holds at
 * that moment into a new event. The Builder has no messageId, so events made through it always
 * carry a null messageId.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * Being a data class, two events compare equal when every field matches. Fields left unset default
 * to null, from and status to -1, and source to 3.
 */
data class OpenPartnerProfileEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val source: Int = 3,
    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null
) : MessagingBaseEvent {

    /**
     * Each setter changes this mutable builder and returns it through apply, so calls chain in any
     * order and the last call for a field wins.
     */
    class Builder : MessagingBaseEventBuilder {
        var itemType: String? = null
        var itemId: String? = null
        var partnerId: String? = null
        var conversationId: String? = null
        /**
         * These -1 defaults match the event's own, so an unset value is the same whether the event
         * is built or constructed directly.
         */
        var from: Int = -1
        var status: Int = -1
        /**
         * Keep this default equal to the constructor's 3, or builder-made events would differ from
         * directly constructed ones.
         */
        var source: Int = 3
        var subject: String? = null
        var isNewConversation: Boolean? = null
        var extraTrackingData: ExtraTrackingData? = null

        /**
         * source and status lack override, so MessagingBaseEventBuilder does not declare them and
         * callers typed as that interface cannot set them.
         */
        fun source(source: Int) = apply {
            this.source = source
        }

        fun status(status: Int) = apply {
            this.status = status
        }

        override fun conversationId(conversationId: String?) = apply {
            this.conversationId = conversationId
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

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?) = apply {
            this.extraTrackingData = extraTrackingData
        }

        /**
         * The builder stays usable after this call, so a later build reflects any setter calls
         * made in between.
         */
        override fun build(): OpenPartnerProfileEvent {
            return OpenPartnerProfileEvent(
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                from = from,
                status = status,
                source = source,
                subject = subject,
                isNewConversation = isNewConversation,
                extraTrackingData = extraTrackingData
            )
        }
    }
}
