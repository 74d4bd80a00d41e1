/*
 * Drives a dialog that shows an integration web page. On a fresh start, initialize builds the URL
 * from the flow and callback and loads it, through the integration's request authorizer when one
 * exists. At the same time it waits for the conversation request to track a shown event. Both
 * close paths meet in closeClicked, where the dismiss-modal provider either lets the dialog close
 * at once, tracking a closed event, or supplies a confirmation dialog for the Ui to show. onResume
 * keeps conversationRequest current so that the closed event carries the latest conversation
 * details.
 */
package com.fenlelia.messaging.core.integration.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationModalClosedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.IntegrationModalShownEvent
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.common.ui.utils.attachToConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.usecase.ConversationRequestPublisher
import com.fenlelia.messaging.core.conversation.data.usecase.GenerateWebViewUrlWithCallback
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

data class IntegrationWebViewPresenter(
    private val context: CoroutineContext,
    private val generateWebViewUrlWithCallback: GenerateWebViewUrlWithCallback,
    private val integrationRequestAuthorizerProvider: IntegrationRequestAuthorizerProvider,
    private val trackerManager: TrackerManager,
    private val ui: Ui,
    private val integrationName: String? = null,
    private val integrationFlow: String? = null,
    private val integrationCallback: String? = null,
    val conversationRequestPublisher: ConversationRequestPublisher,
    private val integrationDismissModalProvider: MessagingIntegrationDismissModalProvider,
) : CoroutineScopePresenter(context) {

    /**
     * Only the onUpdate callback in onResume writes this, and only dismissDialogAndTrack reads it;
     * while it is still null, every conversation field of the closed event is null.
     */
    private var conversationRequest: ConversationRequest? = null

    /**
     * Nothing is loaded when the isNotNull check fails for integrationName or integrationFlow,
     * while a null integrationCallback is still passed on.
     */
    private fun authorizeUrlToLoadWebView() {
        if (!integrationName.isNotNull() || !integrationFlow.isNotNull()) {
            return
        }
        val url: String =
            generateWebViewUrlWithCallback(integrationFlow, integrationCallback)

        // Without an authorizer for this integration the plain URL is loaded
        integrationRequestAuthorizerProvider.getRequestAuthorizer(
            integrationName
        ).let {
            // Loading with headers returns Unit, so this branch is non-null and the elvis fallback
            // below is skipped; the null from the else branch is what routes loading to
            // loadWebView. A null authorized URL is loaded as an empty string.
            if (it != null) {
                ui.loadWebViewWithAdditionalHeaders(
                    url = it.authorizeRequest(url) ?: "",
                    additionalHttpHeaders = it.additionalHttpHeaders(),
                )
            } else {
                null
            }
        } ?: run {
            ui.loadWebView(url)
        }
    }

    /**
     * cancelled is true for a user close and false for a close from the web view callback, and it
     * is used only when the dialog is dismissed directly here.
     */
    private fun closeClicked(
        cancelled: Boolean,
        webViewUrl: String?,
        webViewCallbackUrl: String?,
    ) {
        if (integrationDismissModalProvider.shouldDismissWithoutConfirmation(
                webViewUrl,
                webViewCallbackUrl,
            )
        ) {
            dismissDialogAndTrack(
                cancelled = cancelled,
            )
        } else {
            val dialog = integrationDismissModalProvider.confirmationDialogFragment(
                webViewUrl,
                webViewCallbackUrl,
            )
            ui.showConfirmationDialog(dialog)
        }
    }

    /**
     * Tracks before dismissing, using whatever conversationRequest holds at that moment.
     */
    fun dismissDialogAndTrack(cancelled: Boolean) {
        trackerManager.trackEvent(
            IntegrationModalClosedEvent(
                conversationId = conversationRequest?.conversationId,
                itemType = conversationRequest?.itemType,
                itemId = conversationRequest?.itemId,
                partnerId = conversationRequest?.partnerId,
                integrationName = integrationName,
                integrationCallback = integrationCallback,
                integrationFlow = integrationFlow,
                cancelled = cancelled,
            ),
        )
        ui.dismissDialog()
    }

    override fun initialize(savedState: Bundle?) {
        // A non-null savedState means a restored dialog, so neither the shown event nor the URL
        // load is repeated.
        savedState ?: run {
            launch {
                // This local shadows the field and is not stored; it suspends only inside the
                // launched coroutine, so the URL load below does not wait for it.
                val conversationRequest = conversationRequestPublisher.conversationRequestSuspend()
                trackerManager.trackEvent(
                    IntegrationModalShownEvent(
                        conversationId = conversationRequest?.conversationId,
                        itemType = conversationRequest?.itemType,
                        itemId = conversationRequest?.itemId,
                        partnerId = conversationRequest?.partnerId,
                        integrationName = integrationName,
                        integrationCallback = integrationCallback,
                        integrationFlow = integrationFlow,
                    ),
                )
            }
            authorizeUrlToLoadWebView()
        }
    }

    /**
     * Here integrationCallback is the argument, not the constructor property, and it is passed on
     * as the callback URL for the dismiss decision.
     */
    fun onCloseFromUserClicked(
        webViewUrl: String?,
        integrationCallback: String?,
    ) {
        closeClicked(
            cancelled = true,
            webViewUrl =  webViewUrl,
            webViewCallbackUrl = integrationCallback,
        )
    }

    fun onCloseFromWebViewCallbackClicked(
        webViewUrl: String?,
        integrationCallback: String?,
    ) {
        closeClicked(
            cancelled = false,
            webViewUrl = webViewUrl,
            webViewCallbackUrl = integrationCallback,
        )
    }

    /**
     * Runs on every resume, and its onUpdate lambda is the only writer of conversationRequest.
     */
    override fun onResume() {
        attachToConversationRequestPublisher(
            conversationRequestPublisher = conversationRequestPublisher,
            currentConversationRequest = conversationRequest,
            onUpdate = { conversationRequest = it },
        )
    }

    interface Ui {

        fun loadWebView(url: String)

        fun loadWebViewWithAdditionalHeaders(
            url: String,
            additionalHttpHeaders: Map<String, String>?,
        )

        fun dismissDialog()

        fun showConfirmationDialog(dialogFragment: DialogFragment)
    }
}
