package com.fenlelia.messaging.core.conversation.data.model

/**
 * A conversation's item, as the conversation header shows it.
 */
interface Conversation {
    val itemId: String
    val itemType: String
    val itemName: String?
    val itemPrice: String?
    val itemImage: String?
}
