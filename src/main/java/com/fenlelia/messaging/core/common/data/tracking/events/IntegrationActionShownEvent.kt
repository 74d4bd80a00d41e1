/*
 * Immutable tracking event for a shown integration action; from defaults to 0 and status to 6,
 * while integrationName has no default and must be passed, possibly null.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class IntegrationActionShownEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = 0,
    override val status: Int = 6,

    val integrationName: String?,
    val clickToActionLabel: String? = null
) : MessagingBaseEvent
