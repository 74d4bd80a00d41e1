/*
 * Routes conversation actions from the messaging layer to the message and inbox repositories and
 * the local DAOs, stamping each server-bound request with the current user id, fetched fresh from
 * getUserIdUseCase on each call that needs it. A ConversationRequest identifies a conversation
 * either by conversation id or by item type, item id and partner id. Methods that branch on it
 * check the conversation id first and throw IllegalStateException when neither form is present.
 * Most methods report success as a Boolean passed through from the repository; sendMessage returns
 * the stored message model or null.
 */
package com.fenlelia.messaging.core.conversation.data

import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.datasource.dao.conversation.GetConversationDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.GetMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetMessageRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetNewMessagesRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.GetPreviousMessageRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.InitialiseWithConversationIdRequest
import com.fenlelia.messaging.core.conversation.data.datasource.message.request.InitialiseWithConversationInfoRequest
import com.fenlelia.messaging.core.conversation.data.datasource.repository.MessagesRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import com.fenlelia.messaging.core.common.data.usecase.CloseSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

@Mockable
public open class MessagingAgent(
    private val getConversationDao: GetConversationDAO,
    private val inboxRepository: InboxRepository,
    private val messagesRepository: MessagesRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val getMessageDAO: GetMessageDAO
) : CloseSession {


    /**
     * Returns the repository's flow unchanged, so callers observe database updates for as long as
     * they collect it.
     */
    public open fun getMessagesFromDatabase(request: ConversationRequest): Flow<List<MessageModel>> {
        return messagesRepository.getMessagesFromDatabase(request)
    }

    public open suspend fun deleteMessage(messageId: Long): Boolean = messagesRepository.deleteMessage(messageId)

    public open suspend fun getIdleMessages(request: ConversationRequest): List<MessageModel>? {
        return messagesRepository.getIdleMessages(request)
    }

    public open suspend fun getNewMessages(
        conversationId: String,
        lastMessageId: String
    ): Boolean {
        // Fetches messages newer than lastMessageId; the Boolean is whatever the repository's
        // getMessages reports.
        return messagesRepository.getMessages(
            GetNewMessagesRequest(
                conversationId = conversationId,
                lastMessageId = lastMessageId,
                userId = getUserIdUseCase()
            )
        )
    }

    public open suspend fun getPreviousMessages(
        conversationId: String,
        localMessageId: Long
    ): Boolean {
        // Looks up the locally stored message by its local id to learn whether older history can
        // be paged in from it.
        val messageModel = getMessageDAO.execute(localMessageId)
        // The server is queried only when the message exists, has loadPrevious set and has a
        // server id; in every other case the method returns true without a request, so "nothing
        // more to load" is not reported as a failure.
        return when (messageModel != null && messageModel.loadPrevious && messageModel.hasServerId()) {
            true -> messagesRepository.getMessages(
                GetPreviousMessageRequest(
                    conversationId = conversationId,
                    userId = getUserIdUseCase(),
                    oldestMessageId = messageModel.messageServerId!!
                )
            )
            else -> true
        }
    }

    public open suspend fun initialiseConversationMessages(request: ConversationRequest): Boolean {
        val userServerId = getUserIdUseCase()
        // when (true) takes the first branch whose condition holds, so a request carrying both a
        // conversation id and item info is initialised by conversation id.
        val getMessageRequest: GetMessageRequest = when (true) {
            request.hasConversationId -> InitialiseWithConversationIdRequest(
                conversationId = request.conversationId!!,
                userId = userServerId
            )
            request.hasItemTypeItemIdAndPartnerId -> InitialiseWithConversationInfoRequest(
                itemType = request.itemType!!,
                itemId = request.itemId!!,
                partnerId = request.partnerId!!,
                userId = userServerId
            )
            else -> throw IllegalStateException("Empty ConversationRequest")
        }
        return messagesRepository.getMessages(getMessageRequest)
    }

    public open suspend fun markConversationAsRead(conversationId: String): Boolean {
        return messagesRepository.markConversationAsRead(
            userId = getUserIdUseCase(),
            conversationId = conversationId
        )
    }

    /**
     * Marks one message as read; the item-info form must first resolve the conversation's server
     * id locally.
     */
    public open suspend fun markMessageAsRead(
        request: ConversationRequest,
        messageId: String
    ): Boolean {
        return when (true) {
            request.hasConversationId -> {
                val conversationServerId = request.conversationId!!
                messagesRepository.markMessageAsRead(
                    userId = getUserIdUseCase(),
                    conversationId = conversationServerId,
                    messageId = messageId
                )
            }
            request.hasItemTypeItemIdAndPartnerId -> {
                // These bare expressions act only as non-null assertions: if any of the three
                // fields is null, a NullPointerException is thrown before the database lookup.
                request.itemType!!
                request.itemId!!
                request.partnerId!!
                // Resolve the server id from the locally stored conversation
                val conversation = getConversationDao.execute(request)
                    .firstOrNull()
                    ?.takeIf(ConversationModel::hasConversationId)
                    ?: return false
                // Each missing step returns false without a network call: no stored conversation,
                // a conversation failing hasConversationId, or a null conversationServerId.
                // Example: a first message not yet synced to the server gives false here.
                val conversationServerId =
                    conversation.conversationServerId
                        ?: return false
                messagesRepository.markMessageAsRead(
                    userId = getUserIdUseCase(),
                    conversationId = conversationServerId,
                    messageId = messageId
                )
            }
            else -> throw IllegalStateException("Empty ConversationRequest")
        }
    }

    public open suspend fun sendMessage(
        message: MessageModel,
        request: ConversationRequest,
        subject: String?
    ): MessageModel? {
        val userServerId = getUserIdUseCase()

        return when (true) {
            // Replying to a known conversation ignores subject; the subject is passed on only when
            // a conversation is created from item info.
            request.hasConversationId -> {
                val conversationServerId = request.conversationId!!
                // The conversation list refresh runs after the reply whatever the reply returned,
                // and its own result is discarded; the caller gets the reply's MessageModel or
                // null.
                messagesRepository.replyMessage(userServerId, message, conversationServerId)
                    .also { inboxRepository.getNewConversationList(userId = userServerId) }
            }
            request.hasItemTypeItemIdAndPartnerId -> {
                request.itemType!!
                request.itemId!!
                request.partnerId!!
                // The inbox repository creates the conversation and its first message together,
                // and its result is returned directly, with no separate list refresh in this
                // branch.
                inboxRepository.createConversation(
                    userId = userServerId,
                    message = message,
                    request = request,
                    subject = subject
                )
            }
            else -> throw IllegalStateException("Empty ConversationRequest")
        }
    }

    public open suspend fun updateAttachmentStatus(
        message: MessageModel,
        attachment: Attachment,
        attachmentStatus: Int,
    ): Boolean {
        // attachmentStatus is an Int code passed through unchanged to the repository together with
        // the message and attachment.
        return messagesRepository.updateAttachmentStatus(message, attachment, attachmentStatus)
    }
}
