/*
 * Defines the tracking event recorded when a user is blocked, plus a fluent builder for it.
 * Callers chain setters, each of which stores one value and returns the same builder, and then
 * call build to get an immutable event. Only values the builder holds reach the event, so
 * messageId and analyzedMessageId always come out null through build.
 */
package app.rtm.event

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * Every property has a default, null for the strings and -1 for from and status, so an event is
 * valid with any subset set. The overridden ones satisfy TrackingEvent, and the last four belong
 * only to this event.
 */
data class BlockUserEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val analyzedMessageId: String? = null,
    val extraTrackingData: ExtraTrackingData? = null,
    val isNewConversation: Boolean? = null,
    val subject: String? = null
) : TrackingEvent {

    /**
     * State is kept in plain vars, so a builder reused after build keeps every earlier value until
     * it is overwritten.
     */
    class BlockUserEventBuilder : EventBuilder {
        private var itemType: String? = null
        private var itemId: String? = null
        private var partnerId: String? = null
        private var conversationId: String? = null
        private var subject: String? = null
        private var isNewConversation: Boolean? = null
        private var extraTrackingData: ExtraTrackingData? = null
        private var from: Int = -1
        private var status: Int = -1

        override fun setItemId(itemId: String?): BlockUserEventBuilder {
            this.itemId = itemId
            return this
        }

        override fun setIsNewConversation(isNewConversation: Boolean?): BlockUserEventBuilder {
            this.isNewConversation = isNewConversation
            return this
        }

        override fun setConversationId(conversationId: String?): BlockUserEventBuilder {
            this.conversationId = conversationId
            return this
        }

        override fun setExtraTrackingData(extraTrackingData: ExtraTrackingData?): BlockUserEventBuilder {
            this.extraTrackingData = extraTrackingData
            return this
        }

        override fun setPartnerId(partnerId: String?): BlockUserEventBuilder {
            this.partnerId = partnerId
            return this
        }

        override fun setFrom(from: Int): BlockUserEventBuilder {
            this.from = from
            return this
        }

        override fun setItemType(itemType: String?): BlockUserEventBuilder {
            this.itemType = itemType
            return this
        }

        override fun setSubject(subject: String?): BlockUserEventBuilder {
            this.subject = subject
            return this
        }

        /**
         * This setter has no override, unlike the others, so it is not part of EventBuilder and is
         * reachable only through the concrete builder type.
         */
        fun setStatus(status: Int): BlockUserEventBuilder {
            this.status = status
            return this
        }

        /**
         * Each call creates a fresh event from the current values. Fields with no builder
         * counterpart keep their constructor defaults.
         */
        override fun build(): BlockUserEvent {
            return BlockUserEvent(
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
        }
    }
}
