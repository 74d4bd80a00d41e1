/*
 * Immutable event record that adds three optional integration strings to the shared message
 * fields; unlike the clipboard event, from and status default to 4 and 6 rather than -1.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class IntegrationModalShownEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = 4,
    override val status: Int = 6,
    val integrationName: String? = null,
    val integrationCallback: String? = null,
    val integrationFlow: String? = null
) : MessagingBaseEvent
