/*
 * Holds the data for one integration click as an immutable MessagingBaseEvent. Every field has a
 * default, so callers set only what they know and get equality and copy from the data class.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

/**
 * Unlike the trigger-shown event, area here defaults to null rather than INPUT_UNDEFINED, so an
 * unset area stays null.
 */
data class IntegrationClickedEvent(
        override val messageId: String? = null,
        override val itemType: String? = null,
        override val itemId: String? = null,
        override val partnerId: String? = null,
        override val conversationId: String? = null,
        override val from: Int = 0,
        override val status: Int = 6,
        val integrationName: String? = null,
        val area: Int? = null,
        val integrationLabel: String? = null,
        val integrationHRef: String? = null,
        val customIcon: Int? = null,
        val iconUrl: String? = null,
        val isHtml: Boolean? = null,
        val clickToActionLabel: String? = null,
        val isTrigger: Boolean? = null
) : MessagingBaseEvent
