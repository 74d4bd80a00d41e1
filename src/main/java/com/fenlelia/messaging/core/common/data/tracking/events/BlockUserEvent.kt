/*
 * Holds the tracking data for a block-user action as an immutable value, and offers a mutable
 * Builder that fills it in step by step. Each builder setter stores its argument and returns the
 * same Builder, so calls can be chained. build() copies the stored fields into a new event and
 * does not clear them, so one builder can produce several events.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * The from and status defaults, 0xFFFFFFFF.toInt(), both equal -1, the same as the Builder's
 * defaults, so a direct constructor call and an empty build() agree on these two fields.
 */
public data class BlockUserEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = 0xFFFFFFFF.toInt(),
    override val status: Int = 0xFFFFFFFF.toInt(),
    public val analyzedMessageId: String? = null,
    public val extraTrackingData: ExtraTrackingData? = null,
    public val isNewConversation: Boolean? = null,
    public val subject: String? = null,
) :
    MessagingBaseEvent {
    public class Builder : MessagingBaseEventBuilder {
        public var itemType: String? = null

        public var itemId: String? = null

        public var partnerId: String? = null

        public var conversationId: String? = null

        public var from: Int = -1

        public var subject: String? = null

        public var isNewConversation: Boolean? = null

        public var extraTrackingData: ExtraTrackingData? = null

        public var status: Int = -1

        override fun itemType(itemType: String?): Builder = apply {
            this.itemType = itemType
        }

        override fun itemId(itemId: String?): Builder = apply {
            this.itemId = itemId
        }

        override fun partnerId(partnerId: String?): Builder = apply {
            this.partnerId = partnerId
        }

        override fun conversationId(conversationId: String?): Builder = apply {
            this.conversationId = conversationId
        }

        override fun from(from: Int): Builder = apply {
            this.from = from
        }

        override fun subject(subject: String?): Builder = apply {
            this.subject = subject
        }

        override fun isNewConversation(isNewConversation: Boolean?): Builder = apply {
            this.isNewConversation = isNewConversation
        }

        override fun extraTrackingData(extraTrackingData: ExtraTrackingData?): Builder = apply {
            this.extraTrackingData = extraTrackingData
        }

        /**
         * This setter is not an override, so it can only be called through a Builder reference,
         * not through the MessagingBaseEventBuilder type.
         */
        public fun status(status: Int): Builder = apply {
            this.status = status
        }

        /**
         * messageId and analyzedMessageId have no setter here, so every built event carries null
         * for both. Any field left unset keeps its builder default; for example, a fresh Builder
         * gives from = -1 and status = -1.
         */
        override fun build(): BlockUserEvent = BlockUserEvent(
            itemType = itemType,
            itemId = itemId,
            partnerId = partnerId,
            conversationId = conversationId,
            from = from,
            subject = subject,
            isNewConversation = isNewConversation,
            extraTrackingData = extraTrackingData,
            status = status,
        )
    }
}
