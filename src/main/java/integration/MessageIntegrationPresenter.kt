/*
 * Shows an integration message and handles a click on it. bind stores the message, fills the view,
 * formats the send time, passes the message to the seen binder and waits for the conversation
 * request. onIntegrationClicked publishes a click event. Then, if the message has a scope and
 * link, it fetches providers, picks one by scope and either launches it or opens a fragment.
 * message is lateinit, so bind must run before any click.
 */
package integration

import android.content.Context
import app.conversation.ConversationRequestStore
import app.conversation.resourceKeyFor
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import app.events.EventBus
import app.integration.IntegrationProviderLoader
import timber.log.Timber
import com.oblera.baseui.time.ElapsedTimeDisplay
import app.messaging.findProviderByName
import app.messaging.isNotNullOrEmpty
import app.messaging.ui.attachToConversationRequestPublisher
import app.mvp.CoroutinePresenter
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationMessageClickedEvent
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

internal class MessageIntegrationPresenter(
    coroutineContext: CoroutineContext,
    private val integrationProviderList: IntegrationProviderLoader,
    private val ui: MessageIntegrationView,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val trackerManager: EventBus,
    private val elapsedTimeDisplay: ElapsedTimeDisplay,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val messagingIntegrationMessageClickedProvider: ProviderLauncher
) : CoroutinePresenter(coroutineContext) {

    /**
     * Reading it before bind throws UninitializedPropertyAccessException, and every helper below
     * reads it.
     */
    private lateinit var message: Message

    /**
     * Stays null until the bind callback delivers a request. Clicks before that publish null
     * conversation fields and pass null to the launcher.
     */
    private var conversationRequest: ConversationRequest? = null

    private fun markMessageSeen() {
        messageSeenPresenterBinder.bind(message)
    }

    private fun showMessageDetails() {
        // Runs first. Title, subtitle and description are set only when their getter returns
        // non-null, so a field this message lacks stays as resetViews left it.
        ui.resetViews()
        getHeader(message)?.let(ui::showSubtitle)
        getText(message)?.let(ui::showTitle)
        val subText: String? = getSubText(message)
        ui.showIntegrationButton(subText, isNotNullOrEmpty(subText))
        getImage(message)?.let(ui::showDescription)

        val label: String? = getLabel(message)
        // Visibility needs both the link and the label to pass isNotNullOrEmpty, so a label
        // without a link is hidden even though its text is still passed.
        ui.setSenderLabel(
            label,
            isNotNullOrEmpty(getLink(message)) && isNotNullOrEmpty(label)
        )
    }

    private fun showElapsedTime() {
        ui.showTime(elapsedTimeDisplay.format(message.sendDate))
    }

    fun onIntegrationClicked(
        context: Context,
        integrationClickUi: IntegrationFragmentHost
    ) {
        val scope: String? = getScope(message)
        val labelLink: String? = getLabel(message)
        val link: String? = getLink(message)
        val header: String? = getHeader(message)
        val conversationId: String? = conversationRequest?.conversationId
        val itemId = conversationRequest?.itemId
        val itemType = conversationRequest?.itemType
        val partnerId = conversationRequest?.partnerId
        val messageServerId: String? = message.messageServerId
        // Published before the null check, so a click on a message lacking scope or link is still
        // tracked even though nothing opens.
        trackerManager.publish(
            IntegrationMessageClickedEvent(
                messageId = messageServerId,
                itemType = itemType,
                itemId = itemId,
                partnerId = partnerId,
                conversationId = conversationId,
                eventType = 6,
                scope = scope,
                link = link,
                labelLink = labelLink,
                header = header
            )
        )
        if (scope == null || link == null) {
            return
        }
        // Scope serves as both the provider name and the resource key. No match or a failed fetch
        // opens nothing. Unlike the action presenter, there is no debounce and no shown event
        // here.
        launch {
            // Attempt to fetch integration providers
            integrationProviderList.fetchIntegrationProviders()
                .onSuccess { providers ->
                    findProviderByName(providers, scope)?.let { provider ->
                        val resourceKey = resourceKeyFor(scope)
                        // A case-insensitive match on "custom" goes to the launcher with the
                        // conversation request. Any other value opens the fragment without a label
                        // argument.
                        if (getPresentationStyleMobile(message).equals("custom", true)) {
                            messagingIntegrationMessageClickedProvider.launch(
                                context,
                                scope,
                                link,
                                resourceKey,
                                conversationRequest
                            )
                        } else {
                            integrationClickUi.showIntegrationFragment(
                                provider,
                                scope,
                                link,
                                resourceKey
                            )
                        }
                    }
                }
                .onFailure { error ->
                    Timber.tag("MESSAGING_TAG").e(error)
                }
        }
    }

    fun bind(message1: Message) {
        // Assigned first because the three calls after it all read message.
        this.message = message1
        showMessageDetails()
        showElapsedTime()
        markMessageSeen()
        // The current request is passed in, and the callback overwrites it with the value it
        // delivers.
        attachToConversationRequestPublisher(
            this,
            conversationRequestPublisher,
            conversationRequest
        ) {
            this.conversationRequest = it
        }
    }

    /**
     * Title, subtitle and description take non-null text and are called only with a value. Time,
     * button and sender label take nullable text, and the last two also take a separate visibility
     * flag.
     */
    interface MessageIntegrationView {

        fun resetViews()
        fun showTime(time: String?)
        fun showIntegrationButton(text: String?, isVisible: Boolean)
        fun showTitle(title: String)
        fun showSubtitle(text: String)
        fun setSenderLabel(text: String?, isVisible: Boolean)
        fun showDescription(text: String)
    }
}
