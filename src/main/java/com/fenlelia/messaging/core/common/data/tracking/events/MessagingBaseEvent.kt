/*
 * Read-only shape shared by messaging tracking events: nullable identifiers plus integer from and
 * status codes.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

interface MessagingBaseEvent {
    val messageId: String?
    val itemType: String?
    val itemId: String?
    val partnerId: String?
    val conversationId: String?
    val from: Int
    val status: Int
}
