/*
 * Groups the item, partner, optional subject and first message needed to open a conversation, and
 * always adds a transfer policy built from false.
 */
package com.fenlelia.messaging.core.inbox.data.datasource.request

class CreateConversationRequest(
    val itemId: String,
    val itemType: String,
    val partnerId: String,
    val subject: String?,
    val message: CreateConversationMessageApiRequest,
) {
    val transferPolicy: CreateConversationTransferPolicyRequest =
        CreateConversationTransferPolicyRequest(false)
}
