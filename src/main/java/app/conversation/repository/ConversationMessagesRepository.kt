/*
 * Fetches a conversation's messages, sends replies and reports blocked and read state through the
 * messagesApiRest client. Each untyped response is cast to its expected result type and then read
 * or passed to a mapper. Fetched messages are enriched through the ConversationEnricher before
 * mapping. Reply and read calls update the local message store around the request, and coroutine
 * cancellation is rethrown rather than wrapped.
 */
package app.conversation.repository

import app.conversation.exceptions.ConversationException
import app.conversation.mapping.ApiMessageTypeMapper
import app.conversation.mapping.ConversationMessagesMapper
import app.conversation.mapping.MessageApiMapper
import app.message.store.MessageRepository
import app.utils.mapFailure
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ConversationMessagesDTO
import com.fenlelia.messaging.core.conversation.data.datasource.dto.MessageApiResult
import com.fenlelia.messaging.core.conversation.data.datasource.dto.ReadMessage
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetMessageRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.ReplyMessageApiRequest
import conversation.items.ConversationEnricher
import java.util.concurrent.CancellationException
import kv.j_2
import kv.t_2

internal class ConversationMessagesRepository(
    private val messagesApiRest: AdStateRepository,
    private val conversationMessagesApiMapper: ConversationMessagesMapper,
    private val messageApiMapper: MessageApiMapper,
    private val updateMessageDao: MessageRepository,
    private val fetchAds: ConversationEnricher,
    private val mapper: ApiMessageTypeMapper
) {

    suspend fun getConversationMessages(request: GetMessageRequest): ConversationMessagesDTO {
        val failure = try {
            // The cast throws ClassCastException for any other response type, and the catch below
            // turns that into a failure just like a network error.
            val result = request.execute(messagesApiRest) as ConversationMessagesApiResult
            // listOfNotNull yields an empty list when the result has no conversation, so first()
            // below throws NoSuchElementException and that case also ends in the failure path.
            val conversations = fetchAds.enrichConversations(listOfNotNull(result.conversationApiResult))
            val firstConversation = conversations.first()
            // Success returns from inside the try, so only caught errors reach the mapping after
            // the block.
            return conversationMessagesApiMapper.mapMessages(result, firstConversation, request.type)
        } catch (e: Throwable) {
            // Rethrowing keeps cancellation of the calling coroutine from being reported as an
            // ordinary failure.
            if (e is CancellationException) throw e
            Result.failure<ConversationMessagesDTO>(e)
        }
        return failure.mapFailure {
            when {
                // Only a j_2 whose a() is 404 is replaced by a ConversationException; getOrThrow
                // rethrows every other throwable unchanged.
                it is j_2 && it.a() == 404 -> ConversationException()
                else -> it
            }
        }.getOrThrow()
    }

    suspend fun replyMessage(
        conversationId: String,
        message: MessageModel,
        messageId: String
    ): MessageModel {
        // The store is updated before the request, so this runs even when the reply call later
        // throws.
        updateMessageDao.incrementUnread(message)

        val messageRequest = ReplyMessageApiRequest(message, mapper)
        val result = messagesApiRest.replyMessage(
            conversationId = conversationId,
            messageId = messageId,
            messageRequest = messageRequest
        ) as MessageApiResult
        return messageApiMapper.updateMessageModel(result, message)
    }

    suspend fun isConversationBlocked(conversationId: String, itemId: String): Boolean {
        return (messagesApiRest.isConversationBlocked(conversationId, itemId) as t_2).f()
    }

    suspend fun markMessageAsRead(conversationId: String, itemId: String, messageId: String): Boolean {
        val result = try {
            // The message gets status 4 (markMessageFailed) before the request; markMessageRead marks
            // it read once the server accepts, and markMessageDelivered undoes the mark on a refusal
            // or any non-cancellation failure, even one thrown by this call.
            updateMessageDao.markMessageFailed(messageId)

            val result = (messagesApiRest.markMessageAsRead(conversationId, itemId, messageId, ReadMessage()) as t_2).f()
            Result.success(result)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Result.failure<Boolean>(e)
        }
        if (result.getOrDefault(false)) {
            updateMessageDao.markMessageRead(messageId)
        } else {
            updateMessageDao.markMessageDelivered(messageId)
        }
        // The store has already been updated by this point, so the caller gets the server's
        // Boolean or the caught error afterwards.
        return result.getOrThrow()
    }
}
