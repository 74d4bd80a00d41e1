package com.fenlelia.messaging.core.common.data.tracking.events

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData

/**
 * A message the user sends. status: 5 sending, 6 sent, 7 failed.
 */
public data class SendMessageEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    public val messageText: String? = null,
    public val messageWithAttachment: Boolean = false,
    public val conversationNoId: Boolean? = null,
    public val messageSubject: String? = null,
    public val extraTrackingData: ExtraTrackingData? = null,
    public val messageClientId: String? = null,
    public val isFirstMessageSent: Boolean? = null,
) : MessagingBaseEvent
