/*
 * Plain holder of conversation details where only the partner id is required; item, conversation
 * and custom parameters may be null.
 */
package com.fenlelia.messaging.core.common.data.repositories.source

import com.fenlelia.messaging.core.conversation.data.datasource.ConversationInfo

internal class MessagingConversationInfo(
    override val itemId: String?,
    override val itemType: String?,
    override val conversationId: String?,
    override val partnerId: String,
    override val customParameters: Map<String, String>?
) : ConversationInfo
