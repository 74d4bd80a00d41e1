/*
 * Builds a ConversationMessagesDTO from a fetched message page: raw messages go through
 * MessagesListApiMapper, the previous page parameters go through SplitParameters to get a page
 * hash, and the given conversation result is attached unchanged.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.mapper

import com.fenlelia.messaging.core.common.data.action.SplitParameters
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult

internal class ConversationMessagesApiMapper(
    private val messagesApiMapper: MessagesListApiMapper,
    private val splitParameters: SplitParameters,
) {
    suspend fun map(
        conversationApiResult: ConversationMessagesApiResult,
        conversationResult: ConversationResult,
        requestType: Int,
    ): ConversationMessagesDTO {
        // A missing messages wrapper or a null list inside it is treated as an empty page.
        val messages = conversationApiResult.messages?.messages ?: emptyList()
        val messagesList = messagesApiMapper.apply(messages)
        val previousPageHash: String? = splitParameters.extractPageHash(conversationApiResult.previousParams)
        // fromCache is true for every request type except 3.
        return ConversationMessagesDTO(
            messages = messagesList,
            conversation = conversationResult,
            fromCache = requestType != 3,
            previousPageHash = previousPageHash
        )
    }
}
