/*
 * Runs the direct-reply screen for the single conversation held in `notification`. On initialize
 * it restores saved messages, adds the stored messages for that conversation, marks each as read,
 * cancels the conversation's notification and gives the UI one list sorted by creation time. It
 * registers in the notification handler pool so that later notifications for the same conversation
 * are appended and marked read, and it unregisters in onDestroy. `notificationMessages` is the
 * shared store written to the Bundle on save. `notification` is replaced by each newer message, so
 * later sends and tracking use its fields.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.content.Context
import android.os.Bundle
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.SendMessageEvent
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventFrom
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.tracking.events.ViewPresentedEvent
import com.fenlelia.messaging.core.common.ui.actions.RegisterToNotificationHandlerPool
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.usecase.MarkMessageAsRead
import com.fenlelia.messaging.core.conversation.data.usecase.SendMessage
import com.fenlelia.messaging.core.notification.data.datasource.NotificationDataSource
import com.fenlelia.messaging.core.notification.data.usecase.CancelNotification
import com.fenlelia.messaging.core.notification.ui.NotificationHandler
import com.fenlelia.messaging.core.notification.ui.model.MessagingNotification
import com.fenlelia.messaging.core.notification.ui.model.NotificationMessage
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import timber.log.Timber

class DirectReplyPresenter(
    coroutineContext: CoroutineContext,
    private val sendMessage: SendMessage,
    private val notificationDataSource: NotificationDataSource,
    private val registerToNotificationHandlerPool: RegisterToNotificationHandlerPool,
    private val notificationMessages: MutableSet<NotificationMessage>,
    private val cancelNotification: CancelNotification,
    private val context: Context,
    private val markMessageAsRead: MarkMessageAsRead,
    private val trackerManager: TrackerManager,
    private val ui: Ui,
    var notification: NotificationMessage
) : CoroutineScopePresenter(coroutineContext), NotificationHandler {

    /**
     * Order matters: the saved-state and data-source loads must finish before updateMessages,
     * which pushes the accumulated set to the UI in a single call.
     */
    override fun initialize(savedState: Bundle?) {
        updateAdTitle()
        ui.hideAttachmentOptions()
        registerToNotificationHandlerPool.register(this)
        loadFromSavedState(savedState)
        fetchFromDataSourceAndMarkMessagesAsRead()
        doCancelNotification()
        updateMessages()
    }

    /**
     * Claims the notification only when conversation ids are equal; `==` on nullable ids also
     * treats two nulls as a match. Returning false for other conversations leaves them for other
     * handlers.
     */
    override fun notify(notification: MessagingNotification): Boolean {
        val isSameConversation = notification.conversationId == this.notification.conversationId
        if (isSameConversation) {
            val notificationMessage = NotificationMessage(notification)
            addMessageAndUpdateUi(notificationMessage)
            markMessageAsReadFromNotification(notificationMessage)
            // Storing the incoming message makes it the reference for the next send's message id
            // and tracking.
            this.notification = notificationMessage
        }
        return isSameConversation
    }

    override fun onResume() {
        trackViewPresented()
    }

    /**
     * Writes nothing when the set is empty; loadFromSavedState then finds no key and restores
     * nothing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (notificationMessages.isNotEmpty()) {
            outState.putParcelableArrayList(PRESENTER_LIST, ArrayList(notificationMessages))
        }
    }

    fun sendMessage(
        messageText: String,
        messagePreviewFailed: String?,
    ) {
        // Without a conversation id, the method returns before any tracking or send happens.
        val conversationId = notification.conversationId ?: return
        // Tracks the attempt with tier 5 before the send. Success later tracks tier 6 with the
        // server id, and failure tracks tier 7.
        trackSendingMessage(
            messageText,
            5,
            notification.messageId,
            conversationId,
            notification.adSubject
        )
        launch {
            sendMessage.execute(messageText, null, conversationId, messagePreviewFailed).also {
                it.onSuccess { messageModel ->
                    onMessageSent(
                        conversationId = conversationId,
                        messageText = messageText,
                        messageModel = messageModel
                    )
                }
                // Any failure result, whatever its exception, shows the error and tracks it with
                // the current notification's fields.
                it.exceptionOrNull()?.let {
                    sendMessageOnError(messageText)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the pool from delivering notifications to this presenter after it is
        // destroyed.
        registerToNotificationHandlerPool.unregister(this)
    }

    /**
     * `add` on the set ignores a message equal to one already stored, but the UI still receives
     * it.
     */
    private fun addMessageAndUpdateUi(notificationMessage: NotificationMessage) {
        notificationMessages.add(notificationMessage)
        ui.addNotification(notificationMessage)
    }

    /**
     * Copies the latest message, keeping its conversation id and ad subject, and replaces only the
     * text and direction.
     */
    private fun createNotificationMessage(messageText: String) = notification.copy(
        message = messageText,
        direction = 1,
    )

    private fun doCancelNotification() {
        cancelNotification.execute(notification.conversationId, context)
    }

    private fun fetchFromDataSourceAndMarkMessagesAsRead() {
        // A null result from the data source adds nothing and marks nothing as read.
        notificationDataSource.get(notification.conversationId)?.forEach {
            notificationMessages.add(it)
            markMessageAsReadFromNotification(it)
        }
    }

    private fun loadFromSavedState(savedState: Bundle?) {
        if (savedState != null) {
            val messages: ArrayList<NotificationMessage>? = savedState.getParcelableArrayList(PRESENTER_LIST)
            if (messages != null) {
                notificationMessages.addAll(messages)
            }
        }
    }

    private fun markMessageAsReadFromNotification(
        notificationMessage: NotificationMessage,
    ) {
        // Runs without waiting; a failure is only logged and does not change the UI or the set.
        launch {
            markMessageAsRead.execute(notificationMessage.conversationId, notificationMessage.messageId).also {
                it.exceptionOrNull()?.takeIf { error ->
                    Timber.tag("MESSAGING_TAG").e(error)
                    true
                }
            }
        }
    }

    private fun onMessageSent(
        conversationId: String,
        messageText: String,
        messageModel: MessageModel?,
    ) {
        // If the model or its server id is null, the sent message is neither tracked nor shown.
        messageModel?.messageServerId?.let {
            trackSendingMessage(
                messageText,
                6,
                it,
                conversationId
            )
            val notificationMessage = createNotificationMessage(
                messageText = messageText,
            )
            addMessageAndUpdateUi(notificationMessage)
            notification = notificationMessage
        }
    }

    private fun sendMessageOnError(messageText: String) {
        ui.showErrorSendingMessage()
        trackSendingMessage(
            messageText,
            7,
            notification.messageId,
            notification.conversationId,
            notification.adSubject
        )
    }

    /**
     * onMessageSent omits adSubject, so the tier-6 event carries null for it.
     */
    private fun trackSendingMessage(
        messageText: String,
        sourceTier: Int,
        messageId: String?,
        conversationId: String?,
        adSubject: String? = null,
    ) {
        val event = SendMessageEvent(
            messageId,
            null,
            null,
            null,
            conversationId,
            2,
            sourceTier,
            messageText,
            false,
            null,
            adSubject,
        )
        trackerManager.trackEvent(event)
    }

    private fun trackViewPresented() {
        val conversationId = notification.conversationId
        val adSubject = notification.adSubject
        val event = ViewPresentedEvent(
            subject = adSubject,
            status = TrackingEventStatus.STATUS_COMPLETED,
            from = TrackingEventFrom.FROM_DIRECT_REPLY_MESSAGING_UI,
            conversationId = conversationId,
        )
        trackerManager.trackEvent(event)
    }

    private fun updateAdTitle() {
        ui.updateAdTitle(notification.adSubject)
    }

    private fun updateMessages() {
        // Sorts ascending by creationTime, so the oldest message comes first, then copies the
        // result into a new list for the UI.
        val nums: List<NotificationMessage> = ArrayList(notificationMessages.sortedBy { it.creationTime })
        ui.addNotification(nums)
    }

    interface Ui {
        fun addNotification(notificationMessage: NotificationMessage)
        fun addNotification(notificationMessageCollection: List<NotificationMessage>)
        fun updateAdTitle(adTitle: String?)
        fun hideAttachmentOptions()
        fun showErrorSendingMessage()
    }

    private companion object {
        // Bundle key for the saved list of notification messages
        private const val PRESENTER_LIST = "com.fenlelia.messaging.getUi.utils.direct_reply_presenter_list"
    }
}
