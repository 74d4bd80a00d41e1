/*
 * Drives a reply view built around one notification message. It gathers that conversation's
 * messages into the shared set, shows them sorted by creation time, sends replies and accepts
 * matching notifications while registered. The mutable notification field is the current message:
 * replies and accepted notifications replace it, so later sends, tracking and dismissal use the
 * newest one. onCreate has to run before any of this, because it registers with the pool and fills
 * the set.
 */
package app.conversation.input

import android.content.Context
import android.os.Bundle
import app.conversation.MessageSender2
import app.conversation.SendMessageUseCase
import app.events.EventBus
import app.messaging.notification.NotificationCanceller
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import app.mvp.CoroutinePresenter
import app.notification2.NotificationHandlerContract
import com.fenlelia.messaging.core.notification.ui.NotificationHandlerPool
import app.rtm.event.ViewPresentedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.SendMessageEvent
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import timber.log.Timber

class DirectReplyPresenter(
    coroutineContext: CoroutineContext,
    private val sendMessage: MessageSender2,
    private val notificationDataSource: NotificationDataSource,
    private val registerToNotificationHandlerPool: NotificationHandlerPool,
    private val notificationMessages: MutableSet<NotificationMessage>,
    private val cancelNotification: NotificationCanceller,
    private val context: Context,
    private val markMessageAsRead: SendMessageUseCase,
    private val trackerManager: EventBus,
    private val ui: DirectReplyView,
    private var notification: NotificationMessage
) : CoroutinePresenter(coroutineContext), NotificationHandlerContract {

    interface DirectReplyView {

        fun showSender(sender: String?)

        fun showMessages(list: List<NotificationMessage>)

        fun showLoading()

        fun hideLoading()

        fun showMessage(msg: NotificationMessage)

    }

    fun sendReply(
        messageText: String,
        subject: String?
    ) {
        // With no conversation id nothing is sent or tracked. Inside the block, this is that id,
        // and it is passed on as the recipient. Status 5 is published before sending, 6 on success
        // and 7 on failure.
        notification.conversationId?.apply {
            trackMessageSent(
                messageText,
                5,
                notification.messageId,
                this,
                notification.adSubject
            )

            // The send runs in the presenter's coroutine scope. The success branch and the
            // exception branch are checked one after the other.
            launch {
                sendMessage
                    .createConversation(
                    messageText,
                    null,
                    this@apply,
                    subject
                ).apply result@{
                        if (isSuccess) {
                            this@DirectReplyPresenter.onSendSuccess(this@apply, messageText, getOrNull())
                        }
                        exceptionOrNull()?.let {
                            this@DirectReplyPresenter.onSendFailure(messageText)
                        }
                    }
            }
        }
    }

    private fun onSendSuccess(recipientId: String, messageText: String, response: MessageModel?) {
        ui.hideLoading()
        // If the response carries no server message id, loading is hidden but no success event is
        // tracked and the reply is never added to the list.
        response?.messageServerId?.apply {
            trackMessageSent(
                messageText,
                6,
                messageId = this,
                conversationId = recipientId,
                adSubject = null
            )

            // The reply is a copy of the current notification with the typed text and direction 1.
            // It is shown and becomes the current notification, so the next reply builds on it.
            copyWithText(messageText)
                .apply {
                    addMessage(this)
                    notification = this
                }
        }
    }

    private fun onSendFailure(messageText: String) {
        ui.hideLoading()

        trackMessageSent(
            messageText,
            7,
            notification.messageId,
            notification.conversationId,
            notification.adSubject
        )
    }

    /**
     * Wraps the ids, text and given status in a SendMessageEvent with its other arguments fixed,
     * then publishes it on the event bus.
     */
    private fun trackMessageSent(messageText: String, status: Int, messageId: String?, conversationId: String?, adSubject: String?) {
        SendMessageEvent(
            messageId,
            null,
            null,
            null,
            conversationId,
            2,
            status,
            messageText,
            false,
            adSubject = adSubject
        ).apply {
            trackerManager.publish(this)
        }
    }

    private fun trackViewPresented() {
        ViewPresentedEvent(
            conversationId = notification.conversationId,
            mLocation = 2,
            mStatus = 6,
            adSubject = notification.adSubject
        ).apply {
            trackerManager.publish(this)
        }
    }

    private fun showNotificationSender(){
        ui.showSender(notification.adSubject)
    }

    /**
     * Sorts a copy of the set by creation time and hands it to the view; the set itself is not
     * reordered.
     */
    private fun showSortedMessages() {
        notificationMessages
            .sortedWith(NotificationComparator())
            .toMutableList()
            .apply {
                ui.showMessages(this)
            }
    }

    /**
     * Adding to the shared set lets onSaveInstanceState keep the message. The message is shown on
     * its own, without re-sorting the list.
     */
    private fun addMessage(message: NotificationMessage) {
        notificationMessages.add(message)
        ui.showMessage(message)
    }

    private fun copyWithText(messageText: String?): NotificationMessage = notification.copy(message = messageText, direction = 1)

    private fun dismissNotification() {
        cancelNotification.dismiss(notification.conversationId, context)
    }

    /**
     * Adds each stored message for the current conversation to the set and marks each as read in
     * its own coroutine; a null result adds nothing.
     */
    private fun loadConversationMessages() {
        notificationDataSource
            .get(notification.conversationId)
            ?.apply {
                forEach { message ->
                    notificationMessages
                        .add(message)
                    markAsReadAsync(message)
                }
            }
    }

    private fun restoreSavedMessages(savedState: Bundle?) {
        savedState?.apply {
            // The key must match the one written in onSaveInstanceState. Nothing is restored when
            // the bundle is null or holds no list.
            getParcelableArrayList<NotificationMessage>("com.fenlelia.messaging.getUi.utils.direct_reply_presenter_list")?.let {
                notificationMessages.addAll(it)
            }
        }
    }

    /**
     * Unregisters so the pool stops routing notifications here once the presenter is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        registerToNotificationHandlerPool.unregister(this)
    }

    /**
     * Order matters. Loading shows before the set is filled, and restored messages go in before
     * stored ones. The sorted list is rendered only after both, and then loading is hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        showNotificationSender()
        ui.showLoading()
        registerToNotificationHandlerPool.register(this)
        restoreSavedMessages(savedInstanceState)
        loadConversationMessages()
        dismissNotification()
        showSortedMessages()
        ui.hideLoading()
    }

    override fun onResume() {
        trackViewPresented()
    }

    /**
     * Returns true, claiming the notification, only when its toUserId equals the current
     * conversation id. The new message is then added, marked read and made the current
     * notification.
     */
    override fun handleNotification(notification: MessagingNotification): Boolean {
        return notification.toUserId.run {
            if (equals(this@DirectReplyPresenter.notification.conversationId)) {
                NotificationMessage(notification).let {
                    addMessage(it)
                    markAsReadAsync(it)
                    this@DirectReplyPresenter.notification = it
                }

                true
            } else false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // An empty set writes nothing, which restoreSavedMessages reads as nothing to restore.
        if (notificationMessages.isNotEmpty()) {
            outState.putParcelableArrayList("com.fenlelia.messaging.getUi.utils.direct_reply_presenter_list", ArrayList(notificationMessages))
        }
    }

    private class NotificationComparator : Comparator<NotificationMessage> {
        /**
         * Sorts ascending by creationTime; compareValues puts a null time before any non-null one.
         */
        override fun compare(l: NotificationMessage, r: NotificationMessage) = compareValues(l.creationTime, r.creationTime)
    }

    private fun markAsReadAsync(notificationMessage: NotificationMessage) {
        // A failed read call is only logged and never reaches the view.
        launch {
            markMessageAsRead(
                notificationMessage.conversationId,
                notificationMessage.messageId
            ).onFailure {
                Timber.tag("MESSAGING_TAG").e(it)
            }
        }
    }

}
