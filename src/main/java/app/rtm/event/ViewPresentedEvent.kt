/*
 * Defines the tracking event recorded when a view is shown, with a chainable builder that mirrors
 * the block and unblock builders. Setters each store one value and return the builder, and build
 * copies the stored values into an immutable event. The builder has no way to supply messageId or
 * conversationListIds, so events from build always have null and an empty list there.
 */
package app.rtm.event

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * Beyond the TrackingEvent overrides, this event carries conversationListIds, which defaults to an
 * empty list. That list is only non-empty when the constructor is called directly with one.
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
) : TrackingEvent {

    /**
     * The fields are plain vars with the same defaults as the event, so a fresh builder built
     * straight away yields an event equal to one made with no arguments.
     */
    class ViewPresentedEventBuilder : EventBuilder {
        private var itemType: String? = null
        private var itemId: String? = null
        private var partnerId: String? = null
        private var conversationId: String? = null
        private var subject: String? = null
        private var isNewConversation: Boolean? = null
        private var extraTrackingData: ExtraTrackingData? = null
        /**
         * -1 is passed through unchanged when setFrom or setStatus is never called.
         */
        private var from: Int = -1
        private var status: Int = -1

        override fun setItemId(itemId: String?): ViewPresentedEventBuilder {
            this.itemId = itemId
            return this
        }

        override fun setIsNewConversation(isNewConversation: Boolean?): ViewPresentedEventBuilder {
            this.isNewConversation = isNewConversation
            return this
        }

        override fun setConversationId(conversationId: String?): ViewPresentedEventBuilder {
            this.conversationId = conversationId
            return this
        }

        override fun setExtraTrackingData(extraTrackingData: ExtraTrackingData?): ViewPresentedEventBuilder {
            this.extraTrackingData = extraTrackingData
            return this
        }

        override fun setPartnerId(partnerId: String?): ViewPresentedEventBuilder {
            this.partnerId = partnerId
            return this
        }

        override fun setFrom(from: Int): ViewPresentedEventBuilder {
            this.from = from
            return this
        }

        override fun setItemType(itemType: String?): ViewPresentedEventBuilder {
            this.itemType = itemType
            return this
        }

        override fun setSubject(subject: String?): ViewPresentedEventBuilder {
            this.subject = subject
            return this
        }

        /**
         * This is a plain member rather than an interface override, so callers must hold
         * ViewPresentedEventBuilder to set status.
         */
        fun setStatus(status: Int): ViewPresentedEventBuilder {
            this.status = status
            return this
        }

        /**
         * Returns a new event each call. conversationListIds and messageId are omitted and keep
         * their defaults.
         */
        override fun build(): ViewPresentedEvent {
            return ViewPresentedEvent(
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
