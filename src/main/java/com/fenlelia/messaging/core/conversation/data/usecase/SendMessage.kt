/*
 * Sends a chat message in two stages: it first makes sure the conversation's local message list
 * exists and builds a local message, then marks that message as sending, uploads its files and
 * hands it to the messaging agent. The stages are split so callers can create the local message
 * first and send it later through executeAfterDatabase. Send failures mark the local message as
 * failed, other errors come back as a failed Result, and coroutine cancellation is rethrown.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.attachment.data.FileAgent
import com.fenlelia.messaging.core.common.data.tracking.events.SendMessageEvent
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Actions to carry out when a message is sent.
 */
@Mockable
open class SendMessage(
    private val messagingAgent: MessagingAgent,
    private val fileAgent: FileAgent,
    private val generateMessage: GenerateMessage,
    private val updateMessageDAO: UpdateMessageDAO,
    private val doesConversationExist: DoesConversationExist
) {

    /**
     * Only creates the local message. It never sends it, and the generated model is discarded.
     */
    open suspend fun execute(message: String, createConversationData: CreateConversationData) {
        val conversationRequest = createConversationData.toConversationRequest()
        // Create local message
        if (doesConversationExist.execute(conversationRequest) == null) {
            messagingAgent.initialiseConversationMessages(conversationRequest)
        }
        generateMessage.execute(
            messageText = message,
            files = null,
            request = conversationRequest,
            createConversationData = createConversationData
        )
    }

    /**
     * Returns a failed Result only if the setup or message generation throws. A failed send still
     * returns success, with a null model and the event built from the local message.
     */
    open suspend fun execute(
        message: String,
        files: List<File>?,
        request: ConversationRequest,
        createConversationData: CreateConversationData?,
        afterGenerateMessage: ((MessageModel?) -> SendMessageEvent)? = null,
        messagePreviewFailed: String?
    ): Result<Pair<MessageModel?, SendMessageEvent?>> = try {
        // Create local dummy message
        if (doesConversationExist.execute(request) == null) {
            messagingAgent.initialiseConversationMessages(request)
        }
        val messageModel = generateMessage.execute(
            messageText = message,
            files = files,
            request = request,
            createConversationData = createConversationData
        )

        // Runs before sending, so the event describes the freshly generated message even if the
        // send later fails.
        val sendMessageEvent = afterGenerateMessage?.invoke(messageModel)

        // Send message; on failure the local message is marked as failed and no model is returned
        Result.success(
            executeAfterDatabase(
                message = messageModel,
                request = request
            ).onFailure {
                // With no generated model there is no local row to mark as failed.
                if (messageModel != null) {
                    updateMessageDAO.markFailed(messageModel, messagePreviewFailed)
                }
            }.getOrNull() to sendMessageEvent
        )
    } catch (e: Throwable) {
        // Rethrown so cancellation reaches the coroutine machinery instead of being wrapped as an
        // ordinary failure.
        if (e is CancellationException) throw e
        Result.failure(e)
    }

    /**
     * Builds a request from the conversation id alone and drops the tracking event.
     */
    open suspend fun execute(
        message: String,
        files: List<File>?,
        conversationId: String,
        messagePreviewFailed: String?
    ): Result<MessageModel?> = execute(
        message = message,
        files = files,
        request = ConversationRequest(
            conversationId = conversationId
        ),
        createConversationData = null,
        messagePreviewFailed = messagePreviewFailed
    ).map { it.first }

    /**
     * A null message gives success(null) without touching the database or the network.
     */
    open suspend fun executeAfterDatabase(
        message: MessageModel?,
        request: ConversationRequest,
        subject: String? = null
    ): Result<MessageModel?> = try {
        Result.success(
            withContext(NonCancellable) {
                if (message == null) return@withContext null
                // set the message as Sending in the database.
                if (message.isNonSending()) {
                    message.setStatusSending()
                    updateMessageDAO.markAsSending(message)
                }
                // Upload files
                val messageToSend = fileAgent.uploadFiles(message)
                // Send the message
                messagingAgent.sendMessage(messageToSend, request, subject)
            }
        )
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
