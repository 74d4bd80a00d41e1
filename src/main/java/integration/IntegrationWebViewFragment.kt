/*
 * Dialog that hosts an integration flow in a web view and forwards its events to an
 * IntegrationWebViewPresenter. onCreate reads the integration name, flow URL, callback URL,
 * display name and action label from the arguments and builds the presenter from them. It must run
 * before setupViews, whose title, close button and client use those values. Close, cancel and
 * callback navigation all go to the presenter, which either closes the flow or asks this dialog to
 * show a dismiss confirmation. Confirming that dialog ends in closeIntegration(true).
 */
package integration

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.locator.MessagingUiConfigHolder
import app.messaging.isNotNull
import app.messaging.ui.showDialogFragment
import pt.soldatro.common.legacy.ui.fragments.dialogs.WebViewDialogFragment

open class IntegrationWebViewFragment : WebViewDialogFragment(), IntegrationWebViewPresenter.IntegrationWebViewUi,
    MessagingIntegrationDismissConfirmationDialogFragment.IntegrationDismissListener {

    private lateinit var presenter: IntegrationWebViewPresenter

    private var integrationName: String? = null
    private var flowUrl: String? = null
    private var displayName: String? = null
    private var callbackUrl: String? = null
    private var actionLabel: String? = null

    override fun setupViews(view: View) {
        super.setupViews(view)

        // The action label takes priority over the display name for the title.
        titleView.text = actionLabel ?: displayName
        closeButton.setOnClickListener {
            presenter.onWebViewClosed(webView.url, callbackUrl)
        }

        // The client gets this fragment, so callback navigations come back through onUrlLoading.
        webView.webViewClient = IntegrationWebViewClient(this, progressBar, callbackUrl)
        webView.webChromeClient =
            LinkOpeningChromeClient()
    }

    override fun loadUrlWithHeaders(url: String, headers: Map<String, String>?) {
        // Without headers, a plain load is used.
        if (headers != null) {
            webView.loadUrl(url, headers)
        } else {
            webView.loadUrl(url)
        }
    }

    override fun loadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun showDialog(dialogFragment: DialogFragment) {
        // The dialog is shown only while the fragment is added to an activity; otherwise the
        // request is dropped.
        if (isNotNull(activity) && isAdded) {
            showDialogFragment(childFragmentManager, dialogFragment)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling by back or an outside touch is handled the same as the close button.
        presenter.onWebViewClosed(webView.url, callbackUrl)
    }

    override fun onIntegrationDismissed() {
        // Reached when the user confirms the dismiss dialog; passing true marks the dismissed
        // event as user confirmed.
        presenter.closeIntegration(true)
    }

    override fun onDismissCancelled() {
        // nothing to do
    }

    fun onUrlLoading(loadingUrl: String) {
        presenter.onUrlLoaded(loadingUrl, callbackUrl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            displayName = it.getString("INTEGRATION_DISPLAY_NAME")
            callbackUrl = it.getString("INTEGRATION_CALLBACK_URL")
            actionLabel = it.getString("INTEGRATION_ACTION_LABEL")
            integrationName = it.getString("INTEGRATION_NAME")
            flowUrl = it.getString("INTEGRATION_FLOW_URL")
        }

        presenter = MessagingUiConfigHolder.instance.uiSettings.createIntegrationWebViewPresenter(this, integrationName, flowUrl, callbackUrl)
        addPresenter(presenter)
    }

    /**
     * The keys written here must match the ones onCreate reads from its arguments.
     */
    companion object IntentFactory {
        fun createIntent(
            integrationName: String,
            flowUrl: String?,
            integrationCallback: String,
            displayName: String?,
            actionLabel: String?
        ): Intent {
            val arguments = Intent()
            arguments.putExtra("INTEGRATION_NAME", integrationName)
            arguments.putExtra("INTEGRATION_DISPLAY_NAME", displayName)
            arguments.putExtra("INTEGRATION_FLOW_URL", flowUrl)
            arguments.putExtra("INTEGRATION_CALLBACK_URL", integrationCallback)
            arguments.putExtra("INTEGRATION_ACTION_LABEL", actionLabel)
            return arguments
        }

        val TAG: String = IntegrationWebViewFragment::class.java.name
    }
}
