/*
 * Builds a ConversationMessagesDTO from a fetched page of messages. The injected ApiMessageMapper
 * converts the raw messages, and SplitParameters splits the previous-page parameters, which are
 * then attached to the result.
 */
package app.conversation.mapping

import com.fenlelia.messaging.core.common.data.action.SplitParameters
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult

class ConversationMessagesMapper(
    private val messagesApiMapper: ApiMessageMapper,
    private val splitParameters: SplitParameters
) {
    suspend fun mapMessages(messagesApiResult: ConversationMessagesApiResult, conversationResult: ConversationResult, requestType: Int): ConversationMessagesDTO {
        val messageModelList = messagesApiResult.messages
        // A missing messages container is mapped as an empty list.
        val messages = messagesApiMapper.mapMessages(messageModelList?.messages ?: emptyList())

        val split = splitParameters.split(messagesApiResult.previousParams)
        // A requestType of 3 sets the third argument to false, and any other value sets it to
        // true.
        return ConversationMessagesDTO(messages, conversationResult, requestType != 3, split)
    }
}
