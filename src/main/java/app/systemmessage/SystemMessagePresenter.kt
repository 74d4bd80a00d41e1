/*
 * Drives one system message row. bindMessage stores the message, pushes its content and send date
 * to the view, reports it seen, and subscribes to conversation request updates; each delivered
 * request is stored and triggers a shown event. A click wraps the message URL with a
 * close-callback URL and passes it through the link authorizer. If that returns non-null, the
 * click either opens a modal or goes to the click provider, and then a click event is published.
 * Tracking needs a received conversation request, and clicks need bindMessage to have run first,
 * because message is lateinit.
 */
package app.systemmessage

import android.content.Context
import app.conversation.CallbackUrlBuilder
import app.conversation.ConversationRequestStore
import app.conversation.UrlSuffixBuilder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import app.events.EventBus
import com.oblera.baseui.time.ElapsedTimeDisplay
import app.messaging.isNotNullOrEmpty
import app.messaging.ui.InteractionGuard
import app.messaging.ui.attachToConversationRequestPublisher
import app.mvp.CoroutinePresenter
import com.fenlelia.messaging.core.common.data.tracking.events.SystemMessageClickedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.SystemMessageShownEvent
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import kotlin.coroutines.CoroutineContext

class SystemMessagePresenter(
    coroutineContext: CoroutineContext,
    private val ui: SystemMessageView,
    private val conversationRequestPublisher: ConversationRequestStore,
    private val trackerManager: EventBus,
    private val elapsedTimeDisplay: ElapsedTimeDisplay,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val messagingSystemMessageClickedProvider: SystemMessageClickedProvider,
    private val urlValidator: InteractionGuard,
    private val messagingSystemMessageLinkAuthorizerProvider: SystemMessageLinkAuthorizerProvider,
    private val generateCallbackUrl: UrlSuffixBuilder,
    private val generateWebViewUrlWithCallback: CallbackUrlBuilder
) : CoroutinePresenter(coroutineContext) {

    /**
     * Set only by bindMessage, so calling onMessageClicked before any bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var message: Message
    /**
     * Stays null until the publisher delivers a request, and while it is null both tracking
     * methods publish nothing.
     */
    private var conversationRequest: ConversationRequest? = null

    interface SystemMessageView {
        fun showLink(text: String?, visible: Boolean, subtype: String)
        fun showText(text: String?, subtype: String)
        fun showSubText(text: String?, visible: Boolean, subtype: String)
        fun showHeader(text: String?, visible: Boolean, subtype: String)
        fun showDate(publishedText: String)
        fun setBackground(subtype: String)
        fun showHeaderImage(url: String?, subtype: String)
    }

    fun bindMessage(message: Message) {
        this.message = message
        bindMessageContent()
        showSendDate()
        notifyMessageSeen()
        // Each request delivered here replaces the stored one and publishes one shown event, so
        // repeated deliveries give repeated shown events.
        attachToConversationRequestPublisher(
            this,
            conversationRequestPublisher,
            conversationRequest
        ) { request ->
            conversationRequest = request
            trackMessageShown()
        }
    }

    fun onMessageClicked(context: Context, systemMessageClickUi: SystemMessageClickUi) {
        val linkText = message.linkText
        val url = message.url

        // One suffix value is used both inside the wrapped URL and as the modal's close URL, so
        // the two always match.
        val callbackUrlToClose = generateCallbackUrl.appendSuffix()
        // A null message URL leaves this null, and the authorizer is then asked about null.
        val urlWithCallback = url?.let { generateWebViewUrlWithCallback.appendCallbackUrl(it, callbackUrlToClose) }

        // When the authorizer returns null, nothing opens and no click is tracked.
        messagingSystemMessageLinkAuthorizerProvider.authorize(urlWithCallback)?.let {
            // Only the exact value "modal" opens the in-app modal; any other display type, null
            // included, goes to the click provider with the authorized URL.
            if (message.displayType == "modal") {
                systemMessageClickUi.showModal(
                    linkText = linkText,
                    url = it,
                    subType = message.subType,
                    callbackUrlToClose = callbackUrlToClose
                )
            }
            else {
                messagingSystemMessageClickedProvider.handleClick(context, it)
            }
            trackMessageClicked(message.messageServerId, message.subType, linkText, it)
        }
    }

    private fun notifyMessageSeen() {
        messageSeenPresenterBinder.bind(message)
    }

    private fun trackMessageClicked(messageId: String, messageSubType: String?, linkText: String?, url: String?) {
        conversationRequest?.let {
            trackerManager.publish(
                SystemMessageClickedEvent(
                    messageId = messageId,
                    itemType = it.itemType,
                    itemId = it.itemId,
                    partnerId = it.partnerId,
                    conversationId = it.conversationId,
                    2,
                    6,
                    messageSubType = messageSubType,
                    linkText = linkText,
                    linkUrl = url
                )
            )
        }
    }

    private fun trackMessageShown() {
        conversationRequest?.let {
            trackerManager.publish(
                SystemMessageShownEvent(
                    message.messageServerId, it.itemType, it.itemId,
                    it.partnerId, it.conversationId,
                    0, 6,
                    messageSubType = message.subType,
                    linkText = message.linkText,
                    linkUrl = messagingSystemMessageLinkAuthorizerProvider.authorize(message.url)
                )
            )
        }
    }

    private fun showSendDate() {
        ui.showDate(elapsedTimeDisplay.format(message.sendDate))
    }

    private fun bindMessageContent() {
        val subType = message.subType
        // The subtype picks the background, and the same subtype is handed to every following view
        // call so each part gets matching styling.
        ui.setBackground(subType)

        // Header and subtext are hidden when null or empty, but the main text is always passed
        // with no visibility flag.
        ui.showHeader(message.headerText, message.headerText.isNotNullOrEmpty(), subType)
        ui.showText(message.text, subType)
        ui.showSubText(message.subText, message.subText.isNotNullOrEmpty(), subType)
        ui.showHeaderImage(message.headerImageUrl, subType)
        val linkText = message.linkText
        // The link shows only when the authorized URL passes the guard and the link text is
        // non-empty, so a valid URL with empty link text stays hidden.
        val showLink = urlValidator.isValid(messagingSystemMessageLinkAuthorizerProvider.authorize(message.url)) && linkText.isNotNullOrEmpty()
        ui.showLink(linkText, showLink, subType)
    }
}
