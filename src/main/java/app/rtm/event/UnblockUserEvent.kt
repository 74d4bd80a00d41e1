/*
 * Defines the tracking event recorded when a user is unblocked, along with a chainable builder.
 * Each setter stores one value and returns the builder, and build copies the stored values into a
 * new immutable event. messageId has no builder field, so events made through build always carry
 * null there. Unlike the block event, there is no analyzedMessageId.
 */
package app.rtm.event

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * The defaults let callers leave any field unset: strings become null, and from and status become
 * -1. The overridden properties come from TrackingEvent, and extraTrackingData, isNewConversation
 * and subject are extra.
 */
data class UnblockUserEvent(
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
) : TrackingEvent {

    /**
     * Values persist across build calls, so two events built from one instance share everything
     * set before the first build.
     */
    class UnblockUserEventBuilder : EventBuilder {
        private var itemType: String? = null
        private var itemId: String? = null
        private var partnerId: String? = null
        private var conversationId: String? = null
        private var subject: String? = null
        private var isNewConversation: Boolean? = null
        private var extraTrackingData: ExtraTrackingData? = null
        private var from: Int = -1
        private var status: Int = -1

        override fun setItemId(itemId: String?): UnblockUserEventBuilder {
            this.itemId = itemId
            return this
        }

        override fun setIsNewConversation(isNewConversation: Boolean?): UnblockUserEventBuilder {
            this.isNewConversation = isNewConversation
            return this
        }

        override fun setConversationId(conversationId: String?): UnblockUserEventBuilder {
            this.conversationId = conversationId
            return this
        }

        override fun setExtraTrackingData(extraTrackingData: ExtraTrackingData?): UnblockUserEventBuilder {
            this.extraTrackingData = extraTrackingData
            return this
        }

        override fun setPartnerId(partnerId: String?): UnblockUserEventBuilder {
            this.partnerId = partnerId
            return this
        }

        override fun setFrom(from: Int): UnblockUserEventBuilder {
            this.from = from
            return this
        }

        override fun setItemType(itemType: String?): UnblockUserEventBuilder {
            this.itemType = itemType
            return this
        }

        override fun setSubject(subject: String?): UnblockUserEventBuilder {
            this.subject = subject
            return this
        }

        /**
         * Since EventBuilder does not declare this setter, code holding only the interface type
         * cannot set status and gets -1.
         */
        fun setStatus(status: Int): UnblockUserEventBuilder {
            this.status = status
            return this
        }

        /**
         * Builds a new event on every call rather than caching one. messageId is not passed and
         * stays null.
         */
        override fun build(): UnblockUserEvent {
            return UnblockUserEvent(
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
