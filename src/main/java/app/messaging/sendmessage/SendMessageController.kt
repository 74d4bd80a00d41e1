/*
 * Sends one outgoing conversation message with retries and reports its progress as tracking
 * events. sendMessage publishes a SendMessageEvent built by buildSendMessageEvent and then retries
 * the send through retryWithTimeout. On success it republishes that event with the server id. On
 * failure it hands off to notifyUser, which decrements the unread count, shows an error
 * notification and publishes a failure event. Each publish is a copy of the same event, so they
 * differ only in retryCount and, on success, messageServerId.
 */
package app.messaging.sendmessage

import android.content.Context
import app.conversation.ConversationTemplateSender
import app.conversation.LastMessageChecker
import app.conversation.MessageSender2
import app.events.EventBus
import app.locator.MessagingUiConfigHolder
import app.message.store.MessageRepository
import app.notification2.MessageNotifier
import app.rtm.event.SharingConfirmationEvent
import app.utils.retryWithTimeout
import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.common.data.tracking.events.SendMessageEvent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * messagingNotificationCreator is a factory that is invoked only when a send fails, and it may
 * return null.
 */
open class SendMessageController(
    private val trackerManager: EventBus,
    private val sendMessage: MessageSender2,
    private val updateMessageDAO: MessageRepository,
    private val getMessageTemplateList: ConversationTemplateSender,
    private val messagingNotificationCreator: () -> MessageNotifier?,
    private val isFirstUserMessage: LastMessageChecker
) {
    /**
     * Resolves every dependency from the shared MessagingUiConfigHolder settings. The notifier
     * lambda captures appContext, so the provider is asked again each time a failure notification
     * is needed.
     */
    constructor(appContext: Context) : this(
        MessagingUiConfigHolder.instance.getUiSettings().provideTrackerManager(),
        MessagingUiConfigHolder.instance.getUiSettings().provideSendMessage(),
        MessagingUiConfigHolder.instance.getUiSettings().provideUpdateMessageDAO(),
        MessagingUiConfigHolder.instance.getUiSettings().provideGetMessageTemplateList(),
        { MessagingUiConfigHolder.instance.getUiSettings().provideMessagingNotificationCreator(appContext) },
        MessagingUiConfigHolder.instance.getUiSettings().provideIsFirstUserMessage(),
    )

    open suspend fun sendMessage(request: SendMessageRequestModel, conversationRequest: ConversationRequest, templateCode: String): Result<MessageModel> {
        // Asks whether request.message is the last non-system message of the conversation, and
        // stores the answer as isFirstUserMessage in the event.
        val isFirst = isFirstUserMessage.isLastNonSystemMessage(conversationRequest, request.message.id)
        val event = buildSendMessageEvent(
            request.message,
            conversationRequest,
            request.from,
            request.subject,
            request.extraTrackingData,
            isFirst,
        )
        // Published with retryCount 5 before any network work, so it goes out even if the send
        // later fails or is cancelled.
        trackerManager.publish(event)
        // runCatching would also catch coroutine cancellation. The onFailure handler rethrows
        // CancellationException, so a cancelled caller stops here instead of notifying the user of
        // an error.
        val result = runCatching {
            // Passes a 5-second timeout and a 10-minute overall retry limit. shouldRetry accepts
            // only UnknownHostException, so other exceptions are not retried.
            retryWithTimeout(
                timeout = 5.seconds,
                maxRetryTimeout = 10.minutes,
                block = {
                    sendMessage.resendMessage(request.message, conversationRequest, request.subject).getOrThrow().also {
                        // Runs inside the retried block after getOrThrow, so it only runs once the
                        // resend has succeeded, and an exception from it fails the whole attempt.
                        getMessageTemplateList.sendTemplateIfNeeded(conversationRequest, null)
                    }
                },
                shouldRetry = { it is UnknownHostException }
            )
        }.onFailure { if (it is CancellationException) throw it }
        when {
            result.isSuccess -> {
                val messageModel = result.getOrNull()
                // Republished with the server id and retryCount 6. messageModel is read with ?.
                // because getOrNull returns a nullable type.
                trackerManager.publish(event.copy(messageServerId = messageModel?.messageServerId, retryCount = 6))
                // An extra SharingConfirmationEvent goes out only when the returned model flags
                // sharing confirmation.
                if (messageModel?.sentWithSharingConfirmation == true) {
                    trackerManager.publish(
                        SharingConfirmationEvent(messageServerId = messageModel.messageServerId),
                    )
                }
            }
            result.isFailure -> {
                // Any failure other than cancellation, including exhausted retries, ends in
                // notifyUser, and the failed Result is still returned to the caller.
                result.exceptionOrNull()?.printStackTrace()
                notifyUser(request, conversationRequest, templateCode, event)
            }
        }
        return result
    }

    private suspend fun notifyUser(request: SendMessageRequestModel, conversationRequest: ConversationRequest, templateCode: String, event: SendMessageEvent) {
        // Decrements the unread count for this message and templateCode before the user is told.
        updateMessageDAO.decrementUnread(request.message, templateCode)
        // The factory runs here. If it returns null, no notification is shown, but the failure
        // event is still published.
        messagingNotificationCreator()?.showNotification(
            NotificationMessage(conversationId = conversationRequest.conversationId, hasError = true)
        )
        // Failure copy of the original event, marked with retryCount 7 and keeping the original
        // messageServerId.
        trackerManager.publish(event.copy(retryCount = 7))
    }

    /**
     * sendMessage passes request.from as traffic and request.subject as messageCategory. waitingId
     * is true when the request has no conversation id yet, and shippingOptionId carries the
     * message clientId.
     */
    open fun buildSendMessageEvent(
        message: MessageModel,
        request: ConversationRequest,
        traffic : Int,
        messageCategory: String?,
        extraTrackingData: ExtraTrackingData?,
        isFirstMessage: Boolean,
    ): SendMessageEvent = SendMessageEvent(
        messageServerId = message.messageServerId,
        itemType = request.itemType,
        itemId = request.itemId,
        partnerId = request.partnerId,
        conversationId = request.conversationId,
        traffic = traffic,
        retryCount = 5,
        message = message.text,
        hasAttachment = message.hasAttachment(),
        waitingId = request.hasNoConversationId,
        messageCategory = messageCategory,
        extraTrackingData = extraTrackingData,
        shippingOptionId = message.clientId,
        isFirstUserMessage = isFirstMessage
    )
}
