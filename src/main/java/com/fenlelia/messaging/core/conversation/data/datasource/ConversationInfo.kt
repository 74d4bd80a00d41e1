package com.fenlelia.messaging.core.conversation.data.datasource

/**
 * What the host app gets to open the partner's profile from a conversation.
 */
interface ConversationInfo {
    val itemId: String?
    val itemType: String?
    val conversationId: String?
    val partnerId: String
    val customParameters: Map<String, String>?
}
