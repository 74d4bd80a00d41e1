/*
 * Turns the results of a conversation-creation call into a ConversationMessagesDTO. Only the first
 * result is read. When that result is a CreateConversationApiResult carrying a message list, its
 * messages are mapped together with the locally created initial message model.
 */
package app.conversation.mapping

import app.messaging.isNotNull
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.CreateConversationApiResult
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class CreateConversationResultMapper(private val messagesApiMapper: ApiMessageMapper) {
    suspend fun mapCreateConversation(
        results: List<ConversationResult>,
        initialMessageAndConversationModel: Pair<MessageModel, ConversationRequest>
    ): ConversationMessagesDTO {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one result.
        val result = results.first()
        var messages: List<MessageModel> = emptyList()
        if (result is CreateConversationApiResult) {
            if (result.conversationMessagesApiResultList.isNotNull()) {
                val messageModel = initialMessageAndConversationModel.first
                // Only the MessageModel half of the pair is passed on to the mapper.
                messages = messagesApiMapper.mapMessages(result.conversationMessagesApiResultList.messages ?: emptyList(), messageModel)
            }
        }

        // Any other result type, or a missing list, yields no messages; this method always passes
        // false and no split parameters.
        return ConversationMessagesDTO(messages, result, false, null)
    }
}
