/*
 * Web view client for an integration flow: it catches navigation to the callback URL, hands it to
 * the fragment and notifies the listener registry. It also hides the web view behind the progress
 * bar until a page finishes.
 */
package integration

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.locator.MessagingUiConfigHolder
import app.messaging.equal

open class IntegrationWebViewClient(
    private val integrationWebViewFragment: IntegrationWebViewFragment,
    private val progressBar: ProgressBar,
    private val callbackUrl: String?
) : WebViewClient() {

    /**
     * Cleared on the first page start, so only the first load hides the web view.
     */
    private var loading: Boolean = true
    private val tracker =
        MessagingUiConfigHolder.instance.uiSettings.createIntegrationListenerRegistry()

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (equal(url, callbackUrl)) {
            integrationWebViewFragment.onUrlLoading(url)
            tracker.notifyListeners()
            // Returning true stops the web view from loading the callback URL; any other URL loads
            // normally.
            return true
        }
        return false
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        if (loading) {
            view.visibility = View.GONE

            progressBar.visibility = View.VISIBLE
            loading = false
        }
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        view.visibility = View.VISIBLE

        progressBar.visibility = View.GONE

        super.onPageFinished(view, url)
    }
}
