/*
 * Maps conversation-message operations onto a message repository, an inbox repository, a message
 * DAO and a conversation observer, adding the current session id to each request that goes to a
 * repository. A ConversationRequest names a conversation either by conversation id or by item
 * type, item id and partner id. The methods branch on which form is present, check the id form
 * first, and throw when neither is set. Observation and loading pass straight through, while
 * fetches first build a typed request object. Nothing is cached, so every call asks the provider
 * for the session id again.
 */
package app.conversation.messages

import app.conversation.dao.ConversationObserver
import app.conversation.list.ConversationRepository
import app.message.store.MessageDao
import app.session.ConversationSource
import app.session.SessionIdProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetMessageRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetNewMessagesRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetPreviousMessageRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.InitialiseWithConversationIdRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.InitialiseWithConversationInfoRequest
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import messaging.repository.MessageRepository

class MessagesDataSourceImpl(
    private val getConversationDao: ConversationObserver,
    private val inboxRepository: ConversationRepository,
    private val messagesRepository: MessageRepository,
    private val getUserIdUseCase: SessionIdProvider,
    private val getMessageDAO: MessageDao
) : ConversationSource {

    fun observeMessages(request: ConversationRequest): Flow<List<MessageModel>> {
        return messagesRepository.observeMessages(request)
    }

    suspend fun hasMessagesSince(timestamp: Long): Boolean {
        return messagesRepository.hasMessagesSince(timestamp)
    }

    suspend fun loadMessages(request: ConversationRequest): List<MessageModel> {
        return messagesRepository.loadMessages(request)
    }

    suspend fun loadNewMessages(conversationId: String, messageServerId: String): Boolean {
        val sessionId = getUserIdUseCase.getSessionId()
        val request = GetNewMessagesRequest(conversationId, messageServerId, sessionId = sessionId)
        return messagesRepository.fetchMessages(request)
    }

    /**
     * Returns true without contacting the repository when the anchor message is absent from the
     * local store, is not flagged with loadPrevious, or has no server id. Otherwise it pages
     * backwards from that message's server id.
     */
    suspend fun loadPreviousMessages(conversationId: String, messageId: Long): Boolean {
        val model = getMessageDAO.getMessageByDbId(messageId)
        if (model == null || !model.loadPrevious || !model.hasServerId()) {
            return true
        }
        val sessionId = getUserIdUseCase.getSessionId()
        val request = GetPreviousMessageRequest(
            sessionId = sessionId,
            conversationId = conversationId,
            lastMessageId = model.messageServerId!!
        )
        return messagesRepository.fetchMessages(request)
    }

    suspend fun initialiseConversation(request: ConversationRequest): Boolean {
        val sessionId: String = getUserIdUseCase.getSessionId()
        val getMessageRequest: GetMessageRequest =
            when {
                request.hasConversationId -> {
                    InitialiseWithConversationIdRequest(
                        conversationId = request.conversationId!!,
                        sessionId = sessionId
                    )
                }

                request.hasItemTypeItemIdAndPartnerId -> {
                    InitialiseWithConversationInfoRequest(
                        itemType = request.itemType!!,
                        itemId = request.itemId!!,
                        participantId = request.partnerId!!,
                        sessionId = sessionId
                    )
                }

                else -> {
                    // error throws IllegalStateException, so callers must pass a request with at
                    // least one complete form.
                    error("Empty ConversationRequest")
                }
            }
        return messagesRepository.fetchMessages(getMessageRequest)
    }

    suspend fun markAsRead(conversationId: String): Boolean {
        val sessionId = getUserIdUseCase.getSessionId()
        return messagesRepository.markAsRead(sessionId, conversationId)
    }

    /**
     * In the id form the server check runs at once. In the item form the id comes from the first
     * value the local conversation observer emits. If that value is null or has no conversation
     * id, the result is false and the server is never asked.
     */
    suspend fun hasConversation(request: ConversationRequest, userId: String): Boolean {
        val conversationServerId: String? = when {
            request.hasConversationId -> {
                request.conversationId!!
            }

            request.hasItemTypeItemIdAndPartnerId -> {
                // These bare assertions throw NullPointerException if any of the three fields is
                // null, even when the combined flag is set. Their values are not used.
                request.itemType!!
                request.itemId!!
                request.partnerId!!
                val model = getConversationDao.observeConversation(request).first()
                model?.takeIf { it.hasConversationId() }?.conversationServerId
            }

            else -> {
                error("Empty ConversationRequest")
            }
        }
        // The session id is read only once a server id is known, so the false path makes no
        // session lookup.
        return conversationServerId?.let {
            val sessionId: String = getUserIdUseCase.getSessionId()
            messagesRepository.checkConversation(sessionId, conversationServerId, userId)
        } ?: false
    }

    /**
     * The id form updates the message in the known conversation and then resyncs the inbox. The
     * item form hands the message and userId to the inbox repository's send instead. userId is
     * ignored in the id form.
     */
    suspend fun refreshMessage(
        messageModel: MessageModel,
        request: ConversationRequest,
        userId: String
    ): MessageModel {
        val sessionId = getUserIdUseCase.getSessionId()
        val updatedMessage: MessageModel
        when {
            request.hasConversationId -> {
                val conversationId = request.conversationId!!
                updatedMessage =
                    messagesRepository.updateMessage(
                        sessionId = sessionId,
                        messageModel = messageModel,
                        conversationId = conversationId
                    )
                // The sync runs only after updateMessage returns. If the update throws, the inbox
                // is not resynced.
                inboxRepository.syncMessagesForConversation(sessionId)
            }

            request.hasItemTypeItemIdAndPartnerId -> {
                request.itemType!!
                request.itemId!!
                request.partnerId!!
                updatedMessage = inboxRepository.sendMessage(
                    sessionId = sessionId,
                    messageModel = messageModel,
                    request = request,
                    userId = userId
                )
            }

            else -> {
                // Reached only when neither form is present. It is the same IllegalStateException
                // as the other methods, so updatedMessage is always assigned on return.
                error("Empty ConversationRequest")
            }
        }
        return updatedMessage
    }
}
