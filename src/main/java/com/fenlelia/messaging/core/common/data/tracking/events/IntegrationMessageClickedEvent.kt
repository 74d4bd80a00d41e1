/*
 * Holds one click on an integration message as an immutable MessagingBaseEvent, adding the
 * integration's name and the link's URL, label and header, all optional.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class IntegrationMessageClickedEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    val integrationName: String? = null,
    val integrationLinkUrl: String? = null,
    val integrationLinkLabel: String? = null,
    val integrationMessageHeader: String? = null,
) : MessagingBaseEvent
