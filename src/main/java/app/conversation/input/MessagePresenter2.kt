/*
 * A per-message presenter that binds a MessageModel to a MessageView and starts coroutines in its
 * own scope for attachment checks, pagination, partner observation and downloads. bind stores the
 * message and runs onResume, which refreshes the status and seen binders, updates attachment info,
 * loads earlier messages, observes the partner and, when connected, downloads attachments by
 * status. onIndexChanged reacts to a chosen attachment by downloading the others, resending,
 * opening every attachment, downloading it or showing no connection. The lateinit message must be
 * set by bind before any other override runs, or reading it throws
 * UninitializedPropertyAccessException.
 */
package app.conversation.input

import android.net.ConnectivityManager
import android.view.View
import app.conversation.ConversationRequestStore
import app.conversation.ConversationSyncer
import app.conversation.MessageAttachmentUpdater
import app.conversation.MessageDeliveryChecker
import app.session.PartnerFlowProvider
import app.conversation2.LocationMessageHandler
import app.conversation2.MessageBinder
import app.conversation2.TimelineStateUpdater
import app.messaging.errors.isNotConnected
import com.fenlelia.messaging.core.common.ui.utils.DownloadPriorityManager
import attachment.media.AttachmentGate
import com.fenlelia.messaging.core.attachment.data.model.Attachment
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.MessageWithAttachment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * messageActionGuard is the only nullable dependency; when it is null, tearDown does nothing.
 */
class MessagePresenter2(
    coroutineContext: CoroutineContext,
    private val partnerFromConversation: PartnerFlowProvider,
    private val downloadPriorityManager: DownloadPriorityManager,
    private val downloadFile: AttachmentGate,
    private val messagePresenterBinder: MessagePresenterBinder,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val messageStatusPrinter: MessageBinder,
    private val validateAttachmentStatus: MessageAttachmentUpdater,
    private val messageActionGuard: LocationMessageHandler?,
    private val deleteMessage: MessageDeliveryChecker,
    private val messageClickHandler: TimelineStateUpdater,
    private val ui: MessageView,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val previousMessages: ConversationSyncer
) : MessagePresenter<MessageWithAttachment, MessagePresenter2.MessageView>(coroutineContext) {

    /**
     * UI contract
     */
    interface MessageView : MessagePresenter.MessageView {
        /**
         * [ConnectivityManager]
         */
        fun getConnectivityManager(): ConnectivityManager?

        /**
         * Shows no connection message
         */
        fun showNoConnection()
    }

    /**
     * Message shown by the presenter
     */
    private lateinit var message: MessageModel

    /**
     * Job of the partner collection, kept so repeated onResume calls do not stack collectors on
     * the same flow.
     */
    private var loadJob: Job? = null


    /**
     * Loads the previous messages (pagination) when the message asks for it
     */
    private fun loadPreviousMessages() {
        // Pagination runs only when the message sets loadPrevious, and the sync is skipped when
        // the request store returns null.
        if (message.loadPrevious) {
            launch {
                val lastConversationRequest: ConversationRequest? = conversationRequestPublisher
                    .awaitRequest()
                if (lastConversationRequest != null) {
                    previousMessages.syncConversation(
                        message.id,
                        lastConversationRequest
                    )
                }
            }
        }
    }

    /**
     * Launches right away the download file coroutine
     */
    private fun downloadAttachment(
        attachment: Attachment,
        highPriority: Boolean
    ) {
        // Each call launches its own coroutine, and a failed result is only logged under
        // MESSAGING_TAG, so one failed download does not stop the others.
        launch {
            val result = downloadFile.checkAttachment(
                attachment,
                message,
                highPriority
            )
            result.exceptionOrNull()?.let { e ->
                Timber.tag("MESSAGING_TAG").e(e)
            }
        }
    }


    /**
     * Observes a flow of partner changes
     */
    private fun observePartner() {

        // The check is true both for a null job on the first call and for a finished or cancelled
        // one, so a collection ended by catch is started again on the next onResume.
        if (loadJob?.isActive != true) {
            // The partner's profilePictureUrl, which may be null, is passed to showDisplayName;
            // upstream errors are logged and end this collection.
            loadJob = partnerFromConversation
                .observePartner(message.conversation)
                .onEach { ui.showDisplayName(it?.profilePictureUrl) }
                .catch { e -> Timber.tag("MESSAGING_TAG").e(e) }
                .launchIn(this)
        }
    }

    /**
     * Updates the presenters' UI
     *
     * @param message Message to bind to UI
     */
    override fun bind(message: MessageWithAttachment) {
        // The cast throws ClassCastException if the given MessageWithAttachment is not a
        // MessageModel.
        this.message = message as MessageModel
        onResume()
    }

    /**
     * [onResume] updates the presenters' UI
     */
    override fun onResume() {
        prepare()
        messageStatusPrinter.bindMessage(message, ui)
        messageSeenPresenterBinder.bind(message)

        // Validates the attachment status and keeps the updated message, if any
        launch {
            // This runs in a separate coroutine, so the steps below can read the message from
            // before the update; a null result keeps the current message.
            message = validateAttachmentStatus.updateAttachmentInfo(message)
                ?: message
        }
        loadPreviousMessages()

        observePartner()

        // Downloads start only when isNotConnected, given a possibly null ConnectivityManager,
        // returns false.
        if (!isNotConnected(ui.getConnectivityManager())) {
            // Starts downloads for attachments with status 4 or 3
            message.attachments?.forEach { attachment ->
                if (attachment.status == 4 || attachment.status == 3) {
                    downloadAttachment(
                        attachment,
                        downloadPriorityManager.isHighPriority()
                    )
                }
            }
        }
    }

    /**
     * Updates the state of one or more attachments.
     */
    override fun onIndexChanged(currentIndex: Int) {
        // An index past the end of the list throws IndexOutOfBoundsException, while a null
        // attachments list makes the call do nothing.
        message.attachments?.get(currentIndex)?.let { attachment ->
            if (!isNotConnected(ui.getConnectivityManager())) {
                // When connected, every other attachment that is neither cached nor created is
                // downloaded first; with three attachments, index 0, and 1 and 2 not cached, two
                // downloads are launched.
                message.attachments?.filter { other -> !other.isStatusCacheOrCreated && other.id != attachment.id }
                    ?.forEach {
                        downloadAttachment(it, downloadPriorityManager.isHighPriority())
                    }
            }
            // A failed outgoing message is resent, and the method returns before the chosen
            // attachment is opened or downloaded.
            if (message.isStatusFailed && message.isDirectionOut) {
                messagePresenterBinder.resendMessage(message)
                return
            }
            attachment.let {
                if (it.isStatusCacheOrCreated) {
                    it.contentType?.let { contentType ->
                        val allFiles = message.attachments!!.map { it.orGenerateFile }
                        messagePresenterBinder.openAttachments(
                            allFiles,
                            currentIndex,
                            contentType,
                            message.text,
                            message.sendDate,
                            message.status
                        )
                    }
                } else {
                    // Connected but not in the server means nothing happens; being offline shows
                    // the no-connection message.
                    if (message.isInServer && !isNotConnected(ui.getConnectivityManager())) {
                        // takeUnless repeats the cache check already false in this branch, so it
                        // always passes the attachment on.
                        it.takeUnless { current -> current.isStatusCacheOrCreated }?.let { notCached ->
                            downloadAttachment(notCached, downloadPriorityManager.isHighPriority())
                        }
                    } else if (isNotConnected(ui.getConnectivityManager())) {
                        ui.showNoConnection()
                    }
                }
            }

        }
    }

    override fun setUp() {
        messagePresenterBinder.setUp()
    }

    /**
     * Handles a click on the message depending on the message state
     */
    override fun tearDown() {
        // A blocked guard ignores the click, and the keyboard is hidden before the message is
        // resent or handled.
        if (messageActionGuard != null && !messageActionGuard.isBlocked()) {
            ui.hideKeyboard()
            // Unlike onIndexChanged, this resends any failed message without checking its
            // direction.
            if (message.isStatusFailed) {
                messagePresenterBinder.resendMessage(message)
            } else {
                messageClickHandler.onMessageClick(ui, message)
            }
        }
    }

    /**
     * Tries to attach view.
     */
    override fun attachView(view: View) {
        // Needs bind to have set the message first.
        messagePresenterBinder.attachView(view, message)
    }

    /**
     * Deletes the message
     */
    override fun detachView() {
        launch {
                deleteMessage.isMessageSent(message.id)
            }
    }
}
