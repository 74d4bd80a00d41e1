/*
 * Holds the fields of a real-time tracking event for a message a partner received.
 */
package app.rtm.event

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

data class RtmPartnerReceivedInMessageEvent(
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
) : TrackingEvent
