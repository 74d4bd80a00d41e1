/*
 * Drives the display of one message. setMessage stores the message in currentMessage and calls
 * onResume, which starts observing the partner, binds the status and the seen state, and may sync
 * earlier messages. currentMessage is lateinit, so setMessage must run before onResume, tearDown,
 * attachView or detachView. loadJob is shared across onResume calls so that only one partner
 * observation runs at a time. tearDown sends a failed message to the binder's failed-click
 * handling and any other message to a timeline update.
 */
package app.conversation.input

import android.view.View
import app.conversation.ConversationRequestStore
import app.conversation.ConversationSyncer
import app.conversation.MessageDeliveryChecker
import app.session.PartnerFlowProvider
import app.conversation2.LocationMessageHandler
import app.conversation2.MessageBinder
import app.conversation2.TimelineStateUpdater
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

internal class MessagePresenter3(
    coroutineContext: CoroutineContext,
    private val messageStatusPrinter: MessageBinder,
    private val messagePresenterBinder: MessagePresenterBinder,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val interactionGuard: LocationMessageHandler?,
    private val deleteMessage: MessageDeliveryChecker,
    showContent: Boolean,
    private val clickHandler: TimelineStateUpdater,
    private val partnerFromConversationId: PartnerFlowProvider,
    private val ui: MessagePresenter.MessageView,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val previousMessages: ConversationSyncer,
) : MessagePresenter<Message, MessagePresenter.MessageView>(coroutineContext) {

    init {
        // The content is hidden once, at construction, and no method here shows it again.
        if (!showContent) ui.hideContent()
    }

    override fun onResume() {
        observePartner()
        messageStatusPrinter.bindMessage(currentMessage, ui)
        bindSeen()
        loadPreviousMessages()
    }

    override fun setUp() {
        messagePresenterBinder.prepare()
    }

    override fun tearDown() {
        // With no guard, this counts as not interacting, so the branch below runs.
        val inInteraction = interactionGuard?.isInteracting() ?: false
        if (!inInteraction) {
            if (currentMessage.isStatusFailed) {
                messagePresenterBinder.onFailedMessageClick(currentMessage)
            } else {
                clickHandler.updateTimeline(ui, currentMessage)
            }
        }
    }

    override fun attachView(view: View) {
        messagePresenterBinder.bindView(view, currentMessage)
    }

    override fun detachView() {
        // The coroutine runs in this presenter's scope, and the result of isMessageSent is
        // discarded.
        launch { deleteMessage.isMessageSent(currentMessage.id) }
    }

    override fun setMessage(message: Message) {
        // This must be assigned first because every call in onResume reads currentMessage.
        currentMessage = message
        onResume()
    }

    private fun bindSeen() {
        messageSeenPresenterBinder.bind(currentMessage)
    }

    // Starts observing the partner only when no observation is active yet
    private fun observePartner() {
        // If setMessage switches to a message in another conversation while the job is active, the
        // old conversation is still observed. After catch logs an error, the flow completes, so
        // the next onResume starts a new observation.
        if (loadJob?.isActive != true) {
            loadJob = partnerFromConversationId.observePartner(currentMessage.conversation)
                .onEach { ui.showDisplayName(it?.profilePictureUrl) }
                .catch { Timber.tag("MESSAGING_TAG").e(it) }
                .launchIn(this)
        }
    }

    private fun loadPreviousMessages() {
        if (currentMessage.loadPrevious) launch {
            // A null request ends the coroutine without syncing.
            val request = conversationRequestPublisher.awaitRequest() ?: return@launch
            // A failed sync is only logged, with nothing retried or shown.
            previousMessages.syncConversation(currentMessage.id, request)
                .onFailure { Timber.tag("MESSAGING_TAG").e(it)  }
        }
    }

    private var loadJob: Job? = null
    /**
     * Reading this before setMessage throws UninitializedPropertyAccessException.
     */
    private lateinit var currentMessage: Message
}
