/*
 * Holds one closing of an integration modal as an immutable MessagingBaseEvent, adding the
 * integration's name, callback and flow plus a cancelled flag.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class IntegrationModalClosedEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = 4,
    override val status: Int = 6,
    val integrationName: String? = null,
    val integrationCallback: String? = null,
    val integrationFlow: String? = null,
    val cancelled: Boolean = false,
) : MessagingBaseEvent
