package com.fenlelia.messaging.core.conversation.data.model

/**
 * The query for the suggested replies of a conversation; templateId is the template just clicked.
 */
data class MessageTemplateRequest(
    val itemId: String,
    val itemType: String,
    val partnerId: String,
    val conversationId: String? = null,
    val messageId: String? = null,
    val itemCategoryIds: List<String>? = null,
    val itemOwnerId: String? = null,
    val itemOwnerType: String? = null,
    val language: String? = null,
    val templateId: String? = null,
)
