/*
 * Shows a system message link in a web view. create packs the label, URL, subtype and
 * close-callback URL into the fragment arguments. onCreate reads them back into fields, and
 * initWebView then sets the title and loads the URL. The subtype is stored in the arguments but
 * never read here.
 */
package com.fenlelia.messaging.core.conversation.ui.systemmessage

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.fenlelia.messaging.core.conversation.ui.views.MessagingWebViewFragment

/**
 * A fragment in charge of do a webview in order to match the functionality of the SystemMessageRenderer
 */
public open class SystemMessageWebViewFragment : MessagingWebViewFragment() {
    /**
     * Null when the argument is missing. In that case the title is set to null and no page is
     * loaded.
     */
    protected var systemMessageLinkLabel: String? = null
    protected var systemMessageLinkUrl: String? = null

    override fun initWebView(view: View) {
        super.initWebView(view)
        webViewTitle.text = systemMessageLinkLabel
        // A null URL skips loadUrl and leaves the web view on whatever it already shows.
        systemMessageLinkUrl?.let { webView.loadUrl(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        systemMessageLinkLabel = arguments?.getString(LINK_LABEL_ARG_KEY)
        systemMessageLinkUrl = arguments?.getString(LINK_ARG_KEY)
        // callbackUrlToClose is a field of the base fragment, filled here from the arguments.
        callbackUrlToClose = arguments?.getString(CALLBACK_URL_TO_CLOSE_ARG_KEY)
    }

    public companion object {
        internal const val LINK_LABEL_ARG_KEY = "label"
        internal const val LINK_ARG_KEY = "link"
        internal const val SUB_TYPE_ARG_KEY = "subType"
        /**
         * This key is private, so only create can write it into the arguments.
         */
        private const val CALLBACK_URL_TO_CLOSE_ARG_KEY = "SYSTEM_MESSAGE_CALLBACK_URL_TO_CLOSE"

        /** The tag of this fragment. */
        public val TAG: String = SystemMessageWebViewFragment::class.java.name

        /**
         * Label and URL may be null; bundleOf stores null values as they are.
         */
        public fun create(
            linkLabel: String?,
            linkUrl: String?,
            subtype: String,
            callbackUrlToClose: String,
        ): SystemMessageWebViewFragment {
            return SystemMessageWebViewFragment().apply {
                arguments =
                    bundleOf(
                        LINK_LABEL_ARG_KEY to linkLabel,
                        LINK_ARG_KEY to linkUrl,
                        SUB_TYPE_ARG_KEY to subtype,
                        CALLBACK_URL_TO_CLOSE_ARG_KEY to callbackUrlToClose,
                    )
            }
        }
    }
}
