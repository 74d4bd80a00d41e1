/*
 * Renders one chat message that carries file attachments and reacts to the user's actions on it.
 * render casts the incoming item to MessageModel, stores it and calls update. update draws the
 * text and status, reports the message as presented, checks attachment status again, may fetch
 * earlier messages, subscribes to partner avatar updates and starts downloads while online. Every
 * click handler reads the stored message, so render must run before any of them. Downloads,
 * deletes and fetches run as coroutines in this presenter's scope.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.net.ConnectivityManager
import android.view.View
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.attachment.data.usecase.DownloadFile
import com.fenlelia.messaging.core.common.ui.errors.isOffline
import com.fenlelia.messaging.core.common.ui.utils.DownloadPriorityManager
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.DeleteMessage
import com.fenlelia.messaging.core.conversation.data.usecase.GetPartnerFromConversationId
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.data.usecase.ValidateAttachmentStatus
import com.fenlelia.messaging.core.conversation.ui.MessageClickHandler
import com.fenlelia.messaging.core.conversation.ui.MessageClickListener
import com.fenlelia.messaging.core.conversation.ui.MessageStatusPrinter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext
import timber.log.Timber

/**
 * Presenter for a message (MessageModel) that has files (AttachmentModel)
 */
class MessageWithFilePresenter(
    coroutineContext: CoroutineContext,
    private val partnerFromConversationId: GetPartnerFromConversationId,
    private val downloadPriorityManager: DownloadPriorityManager,
    private val downloadFile: DownloadFile,
    private val messagePresenterBinder: MessagePresenterBinder,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val messageStatusPrinter: MessageStatusPrinter,
    private val validateAttachmentStatus: ValidateAttachmentStatus,
    private val messageClickListener: MessageClickListener?,
    private val deleteMessage: DeleteMessage,
    private val messageClickHandler: MessageClickHandler,
    private val ui: Ui,
    val conversationRequestPublisher: ConversationRequestPublisher,
    val previousMessages: GetPreviousMessages
) : MessagePresenter<MessageWithAttachment, MessageWithFilePresenter.Ui>(coroutineContext) {

    /**
     * Set by render and may be replaced by the validation coroutine in update; reading it before
     * the first render throws UninitializedPropertyAccessException.
     */
    private lateinit var message: MessageModel
    /**
     * Keeps the partner flow collection so that repeated renders do not start a second collector
     * while one is still active.
     */
    private var partnerJob: Job? = null

    /**
     * Fetches only when the message is flagged loadPrevious; if the publisher yields a null
     * request, nothing is fetched. Failures are only logged.
     */
    private fun checkIfNeedToRequestPreviousMessages() {
        if (message.loadPrevious) {
            launch {
                conversationRequestPublisher.conversationRequestSuspend()?.let { request ->
                    previousMessages.execute(message.id, request)
                        .onFailure { error ->
                            Timber.tag("MESSAGING_TAG").e(error)
                        }
                }
            }
        }
    }

    /**
     * Starts a download without waiting for it; the caller decides force at call time, and errors
     * are only logged.
     */
    private fun downloadAttachment(attachment: Attachment, force: Boolean) {
        launch {
            downloadFile
                .execute(attachment, message, force)
                .onFailure { error ->
                    Timber.tag("MESSAGING_TAG").e(error)
                }
        }
    }

    /**
     * Subscribes again only when there is no job yet or the last one has finished or been
     * cancelled. Each emitted partner sets the avatar URL, and a null partner gives a null URL.
     */
    private fun requestPartnerUpdates() {
        if (partnerJob?.isActive != true) {
            partnerJob = partnerFromConversationId
                .execute(message.conversation)
                .onEach { partner -> ui.setAvatarUrl(partner?.profilePictureUrl) }
                .catch { e: Throwable -> Timber.tag("MESSAGING_TAG").e(e) }
                .launchIn(this)
        }
    }

    override fun onAttachmentClick(attachmentPosition: Int) {
        // A null attachment list ends the click here, while an index outside the list throws from
        // get.
        val currentAttachment = message.attachments?.get(attachmentPosition) ?: return
        // While online, every other attachment that is not cached or created is queued first, so
        // the other files load when the user taps one.
        if (!isOffline(ui.connectivityManager())) {
            message.attachments?.filter { attachment ->
                (!attachment.isStatusCacheOrCreated() && attachment.id != currentAttachment.id)
            }?.forEach { attachment ->
                downloadAttachment(attachment, downloadPriorityManager.forceToDownload())
            }
        }

        // A failed outgoing message is retried instead of opened, even when its files are already
        // cached.
        if (message.isStatusFailed() && message.isDirectionOut) {
            messagePresenterBinder.onRetry(message)
            return
        }

        if (currentAttachment.isStatusCacheOrCreated()) {
            val contentType = currentAttachment.contentType ?: return
            // Only attachments that yield a file are passed on, and the viewer receives the tapped
            // position alongside them.
            val files = message.attachments!!.mapNotNull { it.orGenerateFile }

            messagePresenterBinder.onOpenFile(
                files,
                attachmentPosition,
                contentType,
                message.text,
                message.sendDate!!,
                message.status
            )
        } else {
            // Downloads only when the server has the message and the device is online. Offline
            // shows a notice, and online with the message not on the server does nothing.
            if (message.isInServer() && !isOffline(ui.connectivityManager())) {
                downloadAttachment(currentAttachment, downloadPriorityManager.forceToDownload())
            } else if (isOffline(ui.connectivityManager())) {
                ui.showActionNotAvailableWhileOffline()
            }
        }
    }

    override fun onAvatarClick() {
        messagePresenterBinder.avatarClicked()
    }

    override fun onContentClick() {
        // Runs when there is no listener or the listener returns false; a listener returning
        // true consumes the click.
        if (messageClickListener?.onMessageClicked(message) != true) {
            ui.hideErrorView()
            if (message.isStatusFailed()) {
                messagePresenterBinder.onRetry(message)
            } else {
                messageClickHandler.execute(ui, message)
            }
        }
    }

    override fun onContentLongClick(view: View) {
        messagePresenterBinder.onContentLongPressed(view, message)
    }

    override fun onTrashClick() {
        // Deletion runs in the background, and its result is not inspected.
        launch {
            deleteMessage.execute(message.id)
        }
    }

    fun update() {
        initialize(null)
        ui.showMessage(message.text)
        messageStatusPrinter.showStatus(message, ui)
        messageSeenPresenterBinder.onMessagePresented(message)

        launch {
            // A null result keeps the current message; steps after the launch read whichever value
            // message holds at that moment.
            val messageWithSomeFilesWithBadStatus = validateAttachmentStatus.execute(message)
            message = messageWithSomeFilesWithBadStatus ?: message
        }
        checkIfNeedToRequestPreviousMessages()
        requestPartnerUpdates()

        // Only attachments whose status is 4 or 3 are downloaded here, and only while online.
        if (!isOffline(ui.connectivityManager())) {
            message.attachments?.filter { attachment ->
                attachment.status == 4 ||
                    attachment.status == 3
            }?.forEach { attachment ->
                downloadAttachment(attachment, downloadPriorityManager.forceToDownload())
            }
        }
    }

    override fun render(message: MessageWithAttachment) {
        // Any MessageWithAttachment that is not a MessageModel throws ClassCastException here.
        this.message = message as MessageModel
        update()
    }

    interface Ui : MessagePresenter.Ui {
        fun showActionNotAvailableWhileOffline()
        /**
         * May return null, and that value goes straight to isOffline.
         */
        fun connectivityManager(): ConnectivityManager?
    }
}
