/*
 * Binds one text message to its row UI and handles the user's actions on it. render stores the
 * message and calls update, which keeps one partner stream feeding the avatar, shows the status,
 * reports the message as presented and, when the message asks for it, loads earlier messages. A
 * content click goes first to the optional listener; if the listener doesn't handle it, the click
 * retries a failed message or passes to the click handler. Every coroutine here is launched in the
 * presenter's own scope.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import android.view.View
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.DeleteMessage
import com.fenlelia.messaging.core.conversation.data.usecase.GetPartnerFromConversationId
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.MessageClickHandler
import com.fenlelia.messaging.core.conversation.ui.MessageClickListener
import com.fenlelia.messaging.core.conversation.ui.MessageStatusPrinter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class MessageWithTextPresenter(
    coroutineContext: CoroutineContext,
    private val messageStatusPrinter: MessageStatusPrinter,
    private val messagePresenterBinder: MessagePresenterBinder,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val messageClickListener: MessageClickListener?,
    private val deleteMessage: DeleteMessage,
    isActiveDisplayMessageStatus: Boolean,
    private val clickHandler: MessageClickHandler,
    private val partnerFromConversationId: GetPartnerFromConversationId,
    private val ui: MessagePresenter.Ui,
    private val conversationRequestPublisher: ConversationRequestPublisher,
    private val previousMessages: GetPreviousMessages,
) : MessagePresenter<Message, MessagePresenter.Ui>(coroutineContext) {

    /**
     * Runs once at construction, so when status display is inactive the status view is removed
     * before any message is rendered.
     */
    init {
        if (!isActiveDisplayMessageStatus) ui.removeStatus()
    }

    /**
     * Set by render; every handler reads it, so a handler called before the first render throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var message: Message
    private var partnerJob: Job? = null

    private fun checkIfNeedToRequestPreviousMessages() {
        if (message.loadPrevious) {
            launch {
                val conversationRequest = conversationRequestPublisher.conversationRequestSuspend() ?: return@launch

                // Only a failure is acted on, and it is just logged; a successful result is
                // dropped.
                previousMessages.execute(message.id, conversationRequest)
                    .exceptionOrNull()
                    ?.also {
                        Timber.tag("MESSAGING_TAG").e(it)
                    }
            }
        }
    }

    private fun notifiesMessagePresented() {
        messageSeenPresenterBinder.onMessagePresented(message)
    }

    private fun requestPartnerUpdates() {
        // A new subscription starts only when there is no job yet or the last one is no longer
        // active, so repeated renders share one stream, which keeps the conversation of the
        // message that started it.
        if (partnerJob?.isActive != true) {
            partnerJob = partnerFromConversationId.execute(
                conversationId = message.conversation,
            )
                .onEach {
                    ui.setAvatarUrl(it?.profilePictureUrl)
                }
                .catch {
                    Timber.tag("MESSAGING_TAG").e(it)
                }
                .launchIn(this)
        }
    }

    override fun onAvatarClick() {
        messagePresenterBinder.avatarClicked()
    }

    override fun onContentClick() {
        // A null listener counts as not handled, the same as one returning false.
        val eventWasHandled = messageClickListener?.onMessageClicked(message) == true

        if (!eventWasHandled) {
            if (message.isStatusFailed()) {
                messagePresenterBinder.onRetry(message)
            } else {
                clickHandler.execute(ui, message)
            }
        }
    }

    override fun onContentLongClick(view: View) {
        messagePresenterBinder.onContentLongPressed(view, message)
    }

    override fun onTrashClick() {
        launch {
            // Runs in its own coroutine, so the click returns before the deletion finishes.
            deleteMessage.execute(message.id)
        }
    }

    override fun render(message: Message) {
        this.message = message
        update()
    }

    /**
     * Steps run in this order: partner stream, status, presented notice, then the request for
     * previous messages; calling update again refreshes the same stored message.
     */
    fun update() {
        requestPartnerUpdates()
        messageStatusPrinter.showStatus(message, ui)
        notifiesMessagePresented()
        checkIfNeedToRequestPreviousMessages()
    }
}
