/*
 * Watches navigation in an integration WebView. Reaching the callback URL closes the flow and
 * fires the shared integration listeners, and a progress bar covers the first page load.
 * onPageStarted hides the WebView only on the very first start, and every onPageFinished shows it
 * again and hides the bar.
 */
package com.fenlelia.messaging.core.integration.ui

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.fenlelia.messaging.core.common.ui.MessagingUI

open class IntegrationWebViewClient(
    private val integrationWebViewFragment: IntegrationWebViewFragment,
    private val progressBar: ProgressBar,
    private val integrationCallbackUrl: String?
) : WebViewClient() {

    private val integrationListenerManager = MessagingUI.objectLocator.provideIntegrationListenerManager()
    /**
     * Cleared after the first onPageStarted, so later navigations never hide the page again.
     */
    private var firstLoad = true

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Only an exact string match counts, and a null integrationCallbackUrl never matches, so
        // every load then proceeds normally. On a match the fragment is told first, then listeners
        // run, and returning true stops the WebView from loading the callback URL.
        return if (url == integrationCallbackUrl) {
            integrationWebViewFragment.onClosedFromWebViewCallback(url)
            integrationListenerManager.execute()
            true
        } else {
            false
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        if (firstLoad) {
            view.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            firstLoad = false
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        view.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        super.onPageFinished(view, url)
    }
}
