/*
 * Shows an alert action's page in the messaging web view, with the alert's display name as the
 * title. newInstance stores both strings as fragment arguments, onCreate reads them back under the
 * same keys, and initWebView applies them to the title and the web view.
 */
package app.alerts

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fenlelia.messaging.core.conversation.ui.views.MessagingWebViewFragment

open class ConversationAlertWebViewFragment : MessagingWebViewFragment() {

    private var displayName: String? = null
    private var actionUrl: String? = null

    override fun initWebView(view: View) {
        super.initWebView(view)
        webViewTitle.text = displayName
        // A missing url, for example when no arguments were set, leaves the web view unloaded
        // while the title is still assigned, possibly null.
        actionUrl?.run { webView.loadUrl(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            displayName = getString("CONVERSATION_ALERT_DISPLAY_NAME")
            actionUrl = getString("CONVERSATION_ALERT_ACTION_URL")
        }
    }

    companion object {
        private val TAG = ConversationAlertWebViewFragment::class.java.name

        fun newInstance(
            conversationAlertDisplayName: String,
            conversationAlertActionUrl: String
        ): ConversationAlertWebViewFragment {
            val fragment = ConversationAlertWebViewFragment()
            // The Intent only serves to build the extras Bundle; its key strings must match the
            // ones read back in onCreate.
            fragment.arguments =
                createIntent(conversationAlertDisplayName, conversationAlertActionUrl).extras
            return fragment
        }

        private fun createIntent(displayName: String, actionUrl: String) = Intent().apply {
            putExtra("CONVERSATION_ALERT_DISPLAY_NAME", displayName)
            putExtra("CONVERSATION_ALERT_ACTION_URL", actionUrl)
        }

        val tag: String
            get() = TAG
    }
}
