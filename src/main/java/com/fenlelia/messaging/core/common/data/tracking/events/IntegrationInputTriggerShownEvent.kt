/*
 * Holds the data for an integration input trigger being shown, as an immutable MessagingBaseEvent.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

/**
 * integrationName has no default, so every caller must pass it, even as null. area falls back to
 * INPUT_UNDEFINED when omitted.
 */
data class IntegrationInputTriggerShownEvent(
        override val messageId: String? = null,
        override val itemType: String? = null,
        override val itemId: String? = null,
        override val partnerId: String? = null,
        override val conversationId: String? = null,
        override val from: Int = 0,
        override val status: Int = 6,
        val integrationName: String?,
        val area: Int = IntegrationAreaEvent.INPUT_UNDEFINED,
        val clickToActionLabel: String? = null
) : MessagingBaseEvent
