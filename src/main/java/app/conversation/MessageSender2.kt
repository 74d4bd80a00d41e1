/*
 * Sends chat messages. The conversation is created if the loader finds none, the message model is
 * generated, and then its attachments are uploaded and it is refreshed through the messages data
 * source. The upload and refresh happen in resendMessage, which both sendMessage and
 * createConversation reach. Errors become Result.failure, while cancellation is rethrown.
 */
package app.conversation

import app.attachment.AttachmentUploader
import app.conversation.messages.MessagesDataSourceImpl
import app.message.store.MessageRepository
import com.fenlelia.messaging.core.common.data.tracking.events.SendMessageEvent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.s2_2
import kotlinx.coroutines.withContext

open class MessageSender2(
    private val messagingAgent: MessagesDataSourceImpl,
    private val fileAgent: AttachmentUploader,
    private val generateMessage: MessageGenerator,
    private val updateMessageDAO: MessageRepository,
    private val doesConversationExist: ConversationLoader
) {
    open suspend fun sendMessage(
        test: String,
        selectedImages: List<File>,
        request: ConversationRequest,
        createConversationData: CreateConversationData?,
        sendMessageTrackingEventFactory: ((messageModel: MessageModel) -> SendMessageEvent)?,
        sessionId: String,
    ): Result<Pair<MessageModel?, SendMessageEvent?>> {

        return try {
            // A null lookup means no conversation exists yet, so it is initialised before the
            // message is generated.
            if (doesConversationExist.getConversation(request) == null) messagingAgent.initialiseConversation(
                request
            )
            val message =
                generateMessage.generate(test, null, selectedImages, request, createConversationData)

            val sendMessageEvent = sendMessageTrackingEventFactory?.invoke(message)

            val refreshMessageResult =
                resendMessage(message, request, null)

            // On a failed send the generated message is handed back to the DAO together with the session id
            if (refreshMessageResult.isFailure) {
                message?.let { updateMessageDAO.decrementUnread(it, sessionId) }
            }
            // A failed resend still yields Result.success here, carrying a null message alongside
            // the tracking event.
            Result.success(Pair(refreshMessageResult.getOrNull(), sendMessageEvent))

        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    open suspend fun createConversation(
        test: String,
        selectedImages: List<File>,
        adId: String,
        sessionId: String,
    ): Result<MessageModel?> {
        // Sends with only the ad id in the request and no tracking factory, then keeps just the
        // message from the pair.
        return sendMessage(
            test = test,
            selectedImages = selectedImages,
            request = ConversationRequest(adId),
            createConversationData = null,
            sendMessageTrackingEventFactory = null,
            sessionId
        ).map { it.first }
    }

    open suspend fun resendMessage(
        messageModel: MessageModel?,
        conversationRequest: ConversationRequest,
        spi: String?,
    ): Result<MessageModel?> {
        return try {
            val message = withContext(s2_2.g) {
                // A null message gives Result.success(null) without touching the repository or the
                // uploader.
                if (messageModel == null) return@withContext null
                messageModel.apply {
                    // Only a message not already sending is switched to sending and passed to
                    // incrementUnread, and this happens before the upload starts.
                    if (isNonSending()) {
                        setStatusSending()
                        updateMessageDAO.incrementUnread(this@apply)
                    }
                }
                // refreshMessage receives the uploaded copy, not the original model.
                val uploadedMessage = fileAgent.uploadAttachments(messageModel)
                messagingAgent.refreshMessage(uploadedMessage, conversationRequest, spi)
            }
            Result.success(message)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
