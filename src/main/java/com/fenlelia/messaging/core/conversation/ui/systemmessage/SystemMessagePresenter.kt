/*
 * Fills a system message row from a Message and handles taps on its link. render stores the
 * message and derives the subtype from its type attributes. It pushes each part to the Ui, with a
 * visibility flag for the optional parts, and then reports the message as presented. onLinkClicked
 * reads the stored message, so render must run first. It then either asks a SystemMessageClickUi
 * for an in-app web view with a freshly generated close callback, or hands the URL to another app
 * through an ACTION_VIEW intent.
 */
package com.fenlelia.messaging.core.conversation.ui.systemmessage

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.common.ui.utils.UrlValidator
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateCallbackUrl
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateWebViewUrlWithCallback
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import com.fenlelia.messaging.core.integration.ui.extractIntegrationMessageHeader
import com.fenlelia.messaging.core.integration.ui.extractIntegrationMessageImage
import com.fenlelia.messaging.core.integration.ui.extractIntegrationMessageLinkLabel
import com.fenlelia.messaging.core.integration.ui.extractIntegrationMessageLinkUrl
import com.fenlelia.messaging.core.integration.ui.extractIntegrationMessageSubText
import com.fenlelia.messaging.core.integration.ui.extractPresentationStyle
import kotlin.coroutines.CoroutineContext

/**
 * Binds one system message to its row. Its link opens in the app's web view when the message asks
 * for a modal, otherwise in the browser.
 */
class SystemMessagePresenter(
    coroutineContext: CoroutineContext,
    private val ui: Ui,
    private val elapsedTimeDisplay: MessagingElapsedTimeDisplay,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    private val urlValidator: UrlValidator,
    private val generateCallbackUrl: GenerateCallbackUrl,
    private val generateWebViewUrlWithCallback: GenerateWebViewUrlWithCallback,
) : CoroutineScopePresenter(coroutineContext) {

    /**
     * Set only by render; reading it in onLinkClicked before any render throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var message: Message

    fun render(message: Message) {
        this.message = message
        val subtype = message.subtype
        ui.setMessageLayoutBackground(subtype)
        val header = message.extractIntegrationMessageHeader()
        // The header is flagged visible only for a non-empty string; null and "" both give false.
        ui.setMessageHeader(header, !header.isNullOrEmpty(), subtype)
        ui.setMessageText(message.text, subtype)
        val subText = message.extractIntegrationMessageSubText()
        ui.setMessageSubText(subText, !subText.isNullOrEmpty(), subtype)
        ui.setMessageImage(message.extractIntegrationMessageImage(), subtype)
        val linkLabel = message.extractIntegrationMessageLinkLabel()
        // The link shows only when the URL passes the validator and the label is non-empty; a
        // valid URL with a null or empty label stays hidden.
        ui.setMessageLink(linkLabel, urlValidator.isValidUrl(message.extractIntegrationMessageLinkUrl()) && !linkLabel.isNullOrEmpty(), subtype)
        // With no send date the date text is not set at all on this pass.
        message.sendDate?.let { ui.setMessageDateText(elapsedTimeDisplay.elapsedTimeToHTMLString(it)) }
        // Called last, after every part of the row has been handed to the Ui.
        messageSeenPresenterBinder.onMessagePresented(message)
    }

    fun onLinkClicked(context: Context, systemMessageClickUi: SystemMessageClickUi) {
        // A null link URL ends the click with no action.
        val url = message.extractIntegrationMessageLinkUrl() ?: return
        // The match is exact and case-sensitive; any other presentation style, or none, opens the
        // URL through an ACTION_VIEW intent instead.
        if (message.extractPresentationStyle() == PRESENTATION_STYLE_MODAL) {
            // One generated value goes both into the page URL and to the screen as
            // callbackUrlToClose, so both sides share the same callback.
            val callbackUrlToClose = generateCallbackUrl()
            systemMessageClickUi.showSystemMessageWebView(
                message.extractIntegrationMessageLinkLabel(),
                generateWebViewUrlWithCallback(url, callbackUrlToClose),
                message.subtype,
                callbackUrlToClose,
            )
        } else {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Reads the "subType" entry of typeAttributes; a missing map or entry gives an empty string,
     * which every Ui setter still receives.
     */
    private val Message.subtype: String
        get() = typeAttributes?.get(SUBTYPE_KEY).orEmpty()

    interface Ui {
        fun setMessageDateText(publishedText: String)
        fun setMessageHeader(header: String?, isVisible: Boolean, subtype: String)
        fun setMessageImage(image: String?, subtype: String)
        fun setMessageLayoutBackground(subtype: String)
        fun setMessageLink(link: String?, isVisible: Boolean, subtype: String)
        fun setMessageSubText(subText: String?, isVisible: Boolean, subtype: String)
        fun setMessageText(text: String?, subtype: String)
    }

    private companion object {
        const val SUBTYPE_KEY = "subType"
        const val PRESENTATION_STYLE_MODAL = "modal"
    }
}
