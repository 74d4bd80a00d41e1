/*
 * Sends one outgoing chat message to the server and records its progress as tracking events.
 * execute first tracks an executing event, then calls retry with a fixed delay, an overall timeout
 * and a condition that accepts only UnknownHostException. Each attempt sends the message and then
 * calls getMessageTemplateList. On success a completed event is tracked, plus an extra event when
 * the message was sent with sharing confirmation. On any other failure the message is marked
 * failed in the DAO, a failure notification is shown if a creator is available, and a failed event
 * is tracked.
 */
package com.fenlelia.messaging.core.conversation.ui.worker

import android.content.Context

import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.tracking.events.VeldaLinMessageSentEvent
import com.fenlelia.messaging.core.common.data.tracking.events.SendMessageEvent
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.utils.retry
import com.fenlelia.messaging.core.conversation.data.datasource.dao.message.UpdateMessageDAO
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.usecase.GetMessageTemplateList
import com.fenlelia.messaging.core.conversation.data.usecase.IsFirstUserMessage
import com.fenlelia.messaging.core.conversation.data.usecase.SendMessage
import com.fenlelia.messaging.core.notification.ui.MessagingNotificationCreator
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage

import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@Mockable
class SendMessageRequest internal constructor(
    private val trackerManager: TrackerManager,
    private val sendMessage: SendMessage,
    private val updateMessageDAO: UpdateMessageDAO,
    private val getMessageTemplateList: GetMessageTemplateList,
    private val messagingNotificationCreator: () -> MessagingNotificationCreator?,
    private val isFirstUserMessage: IsFirstUserMessage,
) {

    /**
     * Resolves every collaborator from MessagingUI.objectLocator; the notification creator is
     * wrapped in a lambda, so it is looked up only when a failure needs it, and it may return
     * null.
     */
    constructor(appContext: Context) : this(
        trackerManager = MessagingUI.objectLocator.provideTrackerManager(),
        sendMessage = MessagingUI.objectLocator.provideSendMessage(),
        updateMessageDAO = MessagingUI.objectLocator.provideUpdateMessageDAO(),
        getMessageTemplateList = MessagingUI.objectLocator.provideGetMessageTemplateList(),
        messagingNotificationCreator = { MessagingUI.objectLocator.provideNotificationCreator(appContext) },
        isFirstUserMessage = MessagingUI.objectLocator.provideIsFirstUserMessage(),
    )

    suspend fun execute(
        request: SendMessageRequestModel,
        conversationRequest: ConversationRequest,
        messagePreviewFailed: String?,
    ): Result<MessageModel> {
        // Evaluated before any send attempt; the value is kept in every event copied from this
        // one, including the completed and failed copies.
        val isFirstUserMessage = this.isFirstUserMessage(conversationRequest, request.message.id)
        val event = generateTrackEvent(
            request.message,
            conversationRequest,
            request.from,
            request.subject,
            request.extraTrackingData,
            isFirstUserMessage,
        )

        // The executing event is tracked before any attempt, so a cancelled send still leaves it
        // recorded with no completed or failed event after it.
        trackerManager.trackEvent(event)

        // Cancellation is propagated; any other failure becomes a failed Result.
        val result: Result<MessageModel> = try {
            // Each attempt turns a failed send Result into a thrown exception so retry's condition
            // can inspect it, and falls back to request.message when the send returns null. The
            // template call sits inside the attempt, so its failure fails the attempt too.
            Result.success(
                retry(
                    delayBetweenRetries = DELAY_BEFORE_RETRY_IN_SECONDS.seconds,
                    timeout = RETRY_TIMEOUT_BEFORE_FAILED_IN_MINUTES.minutes,
                    action = {
                        val sendMessageResult = sendMessage.executeAfterDatabase(
                            message = request.message,
                            request = conversationRequest,
                            subject = request.subject,
                        ).getOrThrow()
                        getMessageTemplateList.execute(conversationRequest, null)
                        return@retry sendMessageResult ?: request.message
                    },
                    retryCondition = { throwable -> throwable is UnknownHostException },
                ),
            )
        } catch (throwable: Throwable) {
            // Cancellation is rethrown before it can be wrapped, so the message is not marked
            // failed and no notification is shown.
            if (throwable is CancellationException) {
                throw throwable
            }
            Result.failure(throwable)
        }

        if (result.isSuccess) {
            // The returned model's messageServerId replaces the messageId of the executing event
            // in the completed copy.
            val messageModel = result.getOrNull()
            trackerManager.trackEvent(
                event.copy(
                    messageId = messageModel?.messageServerId,
                    status = TrackingEventStatus.STATUS_COMPLETED,
                ),
            )
            // messageModel comes from getOrNull and is typed nullable, so the comparison with true
            // treats null as not sent with confirmation.
            if (messageModel?.sentWithSharingConfirmation == true) {
                trackerManager.trackEvent(VeldaLinMessageSentEvent(messageModel.messageServerId))
            }
        }

        // Runs only on failure; the same failed Result is still returned to the caller after the
        // message is marked failed.
        result.exceptionOrNull()?.let { throwable ->
            throwable.printStackTrace()
            markMessageAsFailed(request, conversationRequest, messagePreviewFailed, event)
        }

        return result
    }

    /**
     * Marks the stored message failed with the optional preview text, shows a failure notification
     * for the conversation when a creator exists, then tracks a failed copy of the executing
     * event.
     */
    private suspend fun markMessageAsFailed(
        requestModel: SendMessageRequestModel,
        initializeRequest: ConversationRequest,
        messagePreviewFailed: String?,
        event: SendMessageEvent,
    ) {
        updateMessageDAO.markFailed(requestModel.message, messagePreviewFailed)
        messagingNotificationCreator()?.createAndShowNotification(
            NotificationMessage(
                conversationId = initializeRequest.conversationId,
                isFailedMessage = true,
            ),
        )
        trackerManager.trackEvent(event.copy(status = TrackingEventStatus.STATUS_FAILED))
    }

    /**
     * Builds the event in executing status; later copies change only status and, on success,
     * messageId.
     */
    fun generateTrackEvent(
        message: MessageModel,
        request: ConversationRequest,
        from: Int,
        subject: String?,
        extraTrackingData: ExtraTrackingData?,
        isFirstUserMessage: Boolean,
    ): SendMessageEvent {
        return SendMessageEvent(
            messageId = message.messageServerId,
            itemType = request.itemType,
            itemId = request.itemId,
            partnerId = request.partnerId,
            conversationId = request.conversationId,
            from = from,
            status = TrackingEventStatus.STATUS_EXECUTING,
            messageText = message.text,
            messageWithAttachment = message.hasAttachment(),
            conversationNoId = request.hasNoConversationId,
            messageSubject = subject,
            extraTrackingData = extraTrackingData,
            messageClientId = message.clientId,
            isFirstMessageSent = isFirstUserMessage,
        )
    }
}
