/*
 * Renders one integration message and opens its link. render stores the message for later clicks,
 * so it must run before onLinkClicked. A click looks up the integration by name among the
 * configured providers. A match opens that provider's fragment; an unknown name or a failed lookup
 * hands the link to the host app's click provider.
 */
package com.fenlelia.messaging.core.integration.ui

import android.content.Context
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateCallbackUrl
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import com.fenlelia.messaging.core.integration.data.usecase.IntegrationProviderList
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Binds one integration message to its row. Its link opens the integration the message names;
 * without such an integration, the host app's click provider handles it.
 */
class IntegrationMessagePresenter(
    coroutineContext: CoroutineContext,
    private val ui: Ui,
    private val integrationProviderList: IntegrationProviderList,
    private val elapsedTimeDisplay: MessagingElapsedTimeDisplay,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val generateCallbackUrl: GenerateCallbackUrl,
    private val conversationRequestPublisher: ConversationRequestPublisher,
    private val messagingIntegrationMessageClickedProvider: MessagingIntegrationMessageClickedProvider,
) : CoroutineScopePresenter(coroutineContext) {

    /**
     * Set by render; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var message: Message

    fun render(message: Message) {
        this.message = message
        ui.setMessageLayoutBackground()
        // A missing header shows as an empty string, and a missing integration text falls back to
        // the plain message text.
        ui.setMessageHeader(message.extractIntegrationMessageHeader().orEmpty())
        ui.setMessageText(message.extractIntegrationMessageText() ?: message.text)
        val subText = message.extractIntegrationMessageSubText()
        // The sub text is visible only when it is non-empty.
        ui.setMessageSubText(subText, !subText.isNullOrEmpty())
        // The image is set only when the message has one.
        message.extractIntegrationMessageImage()?.let(ui::setMessageImage)
        val label = message.extractIntegrationMessageLinkLabel()
        // The link shows only when both its label and its URL are non-empty; a label without a URL
        // stays hidden.
        ui.setMessageLink(label, !label.isNullOrEmpty() && !message.extractIntegrationMessageLinkUrl().isNullOrEmpty())
        message.sendDate?.let { ui.setMessageDateText(elapsedTimeDisplay.elapsedTimeToHTMLString(it)) }
        // Reported last, after every field of the row is set.
        messageSeenPresenterBinder.onMessagePresented(message)
    }

    fun onLinkClicked(context: Context, integrationClickUi: IntegrationClickUi) {
        // A message without an integration name ignores the click.
        val integrationName = message.extractIntegrationMessageIntegrationName() ?: return
        val linkUrl = message.extractIntegrationMessageLinkUrl()
        // The link and callback URLs are computed before launching, from the message bound at
        // click time.
        val callbackUrl = generateCallbackUrl(integrationName)
        launch {
            // A failed provider lookup gives null here, so it takes the host-app path just like an
            // unknown name.
            val provider = integrationProviderList.execute().getOrNull()?.firstOrNull { it.name == integrationName }
            if (provider != null) {
                integrationClickUi.showIntegrationFragment(
                    provider,
                    integrationName,
                    linkUrl,
                    callbackUrl,
                    message.extractIntegrationMessageLinkLabel(),
                )
            } else {
                // The conversation request is fetched only on this path, inside the coroutine,
                // because it is a suspend call.
                messagingIntegrationMessageClickedProvider.onIntegrationMessageLinkClicked(
                    context,
                    integrationName,
                    linkUrl,
                    callbackUrl,
                    conversationRequestPublisher.conversationRequestSuspend(),
                )
            }
        }
    }

    /**
     * Row views the presenter fills; render computes each isVisible flag.
     */
    interface Ui {
        fun setMessageDateText(publishedText: String)
        fun setMessageHeader(header: String)
        fun setMessageImage(image: String)
        fun setMessageLayoutBackground()
        fun setMessageLink(link: String?, isVisible: Boolean)
        fun setMessageSubText(subText: String?, isVisible: Boolean)
        fun setMessageText(text: String)
    }
}
