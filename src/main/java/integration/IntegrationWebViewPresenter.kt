/*
 * Presenter for the integration web view. On first creation it publishes an opened event once the
 * conversation request arrives. It also loads the flow URL with the callback appended and, when an
 * authorizer exists for the integration, with that authorizer's headers. Navigation to the
 * callback and closing the view go through one check that either closes at once or shows a
 * confirmation dialog. Closing publishes a dismissed event with the latest conversation request,
 * which onResume keeps current, and then tells the UI it is closed.
 */
package integration

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.conversation.CallbackUrlBuilder
import app.conversation.ConversationRequestStore
import app.events.EventBus
import app.messaging.ui.attachToConversationRequestPublisher
import app.mvp.CoroutinePresenter
import app.rtm.event.IntegrationDismissedEvent
import app.rtm.event.IntegrationOpenedEvent
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

data class IntegrationWebViewPresenter(
    private val context: CoroutineContext,
    private val generateWebViewUrlWithCallback: CallbackUrlBuilder,
    private val integrationRequestAuthorizerProvider: IntegrationRequestAuthorizerProvider,
    private val trackerManager: EventBus,
    private val ui: IntegrationWebViewUi,
    private val integrationName: String? = null,
    private val integrationFlow: String? = null,
    private val integrationCallback: String? = null,
    val conversationRequestPublisher: ConversationRequestStore,
    private val integrationDismissModalProvider: IntegrationDialogFactory
) : CoroutinePresenter(context) {

    interface IntegrationWebViewUi {
        fun loadUrlWithHeaders(url: String, headers: Map<String, String>?)
        fun loadUrl(url: String)
        fun showDialog(dialogFragment: DialogFragment)
        fun onIntegrationClosed()
    }

    /**
     * Set by the subscription in onResume and null until the first update, so an earlier dismissed
     * event carries null item and conversation fields.
     */
    private var conversationRequest: ConversationRequest? = null

    private fun loadWebViewUrl() {
        // Nothing loads unless both the name and the flow are present.
        if (integrationName != null && integrationFlow != null) {
            val url = generateWebViewUrlWithCallback.appendCallbackUrl(integrationFlow, integrationCallback)
            val authorizer = integrationRequestAuthorizerProvider.authorizerFor(integrationName)
            if (authorizer != null) {
                // The authorizer may rewrite the URL; a null result is replaced by an empty string
                // and loaded with the authorizer's attributes as headers.
                val authorizedUrl = authorizer.getAttribute(url)
                ui.loadUrlWithHeaders(authorizedUrl ?: "", authorizer.attributes)
            } else {
                ui.loadUrl(url)
            }
        }
    }

    fun onUrlLoaded(url: String?, callbackUrl: String?) {
        // Reaching the callback URL passes false, so a direct close is reported as not user
        // confirmed.
        handleDismissOrShowModal(closeOnDismiss = false, url, callbackUrl)
    }

    fun onWebViewClosed(url: String?, callbackUrl: String?) {
        // Closing by button or cancel passes true.
        handleDismissOrShowModal(closeOnDismiss = true, url, callbackUrl)
    }

    private fun handleDismissOrShowModal(
        closeOnDismiss: Boolean,
        url: String?,
        callbackUrl: String?
    ) {
        // When shouldShow is false the integration closes at once. Otherwise a confirmation dialog
        // for the same URLs is shown.
        if (!integrationDismissModalProvider.shouldShow(url, callbackUrl)) {
            closeIntegration(closeOnDismiss)
        } else {
            // The dialog's outcome comes back through the fragment: confirming calls
            // closeIntegration(true), and cancelling does nothing.
            ui.showDialog(integrationDismissModalProvider.createFragment(url, callbackUrl))
        }
    }

    fun closeIntegration(userConfirmed: Boolean) {
        trackerManager.publish(
            IntegrationDismissedEvent(
                itemType = conversationRequest?.itemType,
                itemId = conversationRequest?.itemId,
                partnerId = conversationRequest?.partnerId,
                conversationId = conversationRequest?.conversationId,
                integrationName = integrationName,
                integrationFlow = integrationFlow,
                callback = integrationCallback,
                userConfirmed = userConfirmed
            )
        )

        ui.onIntegrationClosed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // After a state restore, neither the opened event nor the URL load runs again.
        if (savedInstanceState == null) {
            launch {
                // Suspends until a request is available; the request may be null, so every field
                // is read null-safely.
                val request = conversationRequestPublisher.awaitRequest()

                trackerManager.publish(
                    IntegrationOpenedEvent(
                        itemType = request?.itemType,
                        itemId = request?.itemId,
                        partnerId = request?.partnerId,
                        conversationId = request?.conversationId,
                        integrationName = integrationName,
                        integrationFlow = integrationFlow,
                        callback = integrationCallback
                    )
                )
            }

            // Runs right after launch without waiting for the coroutine, so loading does not
            // depend on the request arriving.
            loadWebViewUrl()
        }
    }

    override fun onResume() {
        // The subscription is re-attached on each resume with the last known request, and each
        // update replaces it.
        attachToConversationRequestPublisher(this, conversationRequestPublisher, conversationRequest)
        {
            conversationRequest = it
        }
    }
}
