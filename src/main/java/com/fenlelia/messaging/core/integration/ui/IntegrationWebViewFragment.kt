/*
 * Hosts an integration's web flow inside a dialog-style web view fragment and hands every close
 * decision to an IntegrationWebViewPresenter. Callers build it with create, which packs the
 * integration values into Intent extras and sets them as arguments. onCreate reads those arguments
 * back and builds the presenter, and initWebView then wires the title, close button and web
 * clients. The presenter answers through the Ui methods (load, show confirmation, dismiss), and
 * confirmation results come back through the dismiss-listener callbacks.
 */
package com.fenlelia.messaging.core.integration.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment

import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.utils.showIntegrationCloseDialog
import com.fenlelia.messaging.core.conversation.ui.views.MessagingWebViewFragment

open class IntegrationWebViewFragment : MessagingWebViewFragment(), IntegrationWebViewPresenter.Ui,
        MessagingIntegrationDismissConfirmationDialogFragment.IntegrationDismissListener {

    protected var integrationDisplayName: String? = null
    protected var integrationFlowUrl: String? = null
    protected var integrationCallback: String? = null
    protected var integrationActionLabel: String? = null
    protected var integrationName: String? = null
    private lateinit var integrationWebViewPresenter: IntegrationWebViewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, every field stays null and the presenter receives null name, flow URL
        // and callback.
        arguments?.let { bundle ->
            integrationDisplayName = bundle.getString(INTEGRATION_DISPLAY_NAME)
            integrationCallback = bundle.getString(INTEGRATION_CALLBACK_URL)
            integrationActionLabel = bundle.getString(INTEGRATION_ACTION_LABEL)
            integrationName = bundle.getString(INTEGRATION_NAME)
            integrationFlowUrl = bundle.getString(INTEGRATION_FLOW_URL)
        }
        // Must run after the arguments are read, since the presenter captures the name, flow URL
        // and callback values at construction.
        integrationWebViewPresenter = MessagingUI.objectLocator.provideIntegrationWebViewPresenter(
            this, integrationName, integrationFlowUrl, integrationCallback)

        addPresenter(integrationWebViewPresenter)
    }

    override fun initWebView(view: View) {
        super.initWebView(view)
        // The action label wins when present: label "Connect" with display name "Acme" shows
        // "Connect"; a null label shows "Acme".
        webViewTitle.text = integrationActionLabel ?: integrationDisplayName
        webViewClose.setOnClickListener {
            // Passes the page currently shown and the callback URL so the presenter can decide how
            // the close is handled.
            integrationWebViewPresenter.onCloseFromUserClicked(webView.url, integrationCallback)
        }
        // The client receives this fragment and the callback URL, tying page loads back to
        // onClosedFromWebViewCallback.
        webView.webViewClient = IntegrationWebViewClient(
            integrationWebViewFragment = this,
            progressBar = progressBar,
            integrationCallbackUrl = integrationCallback)
        webView.webChromeClient = IntegrationWebChromeClient()
    }

    override fun loadWebView(url: String): Unit = webView.loadUrl(url)

    override fun dismissDialog() = dismiss()

    /**
     * A null header map falls back to the plain single-argument load.
     */
    override fun loadWebViewWithAdditionalHeaders(url: String, additionalHttpHeaders: Map<String, String>?) {
        if (additionalHttpHeaders != null) {
            webView.loadUrl(url, additionalHttpHeaders)
        } else {
            webView.loadUrl(url)
        }
    }

    /**
     * Aborting the confirmation needs no action, so the web flow stays open.
     */
    override fun onConfirmationDialogAborted() {}

    /**
     * Cancelling the dialog follows the same presenter path as the close button.
     */
    override fun onCancel(dialog: DialogInterface) {
        integrationWebViewPresenter.onCloseFromUserClicked(webView.url, integrationCallback)
    }

    fun onClosedFromWebViewCallback(loadingUrl: String) {
        integrationWebViewPresenter.onCloseFromWebViewCallbackClicked(loadingUrl, integrationCallback)
    }

    override fun onConfirmationDialogDismissed() {
        // Only a confirmed dismissal reaches the presenter, which dismisses and tracks with true.
        integrationWebViewPresenter.dismissDialogAndTrack(true)
    }

    override fun showConfirmationDialog(dialogFragment: DialogFragment) {
        // The confirmation is shown only while the fragment is added and has an activity;
        // otherwise the request is silently dropped.
        if (activity.isNotNull() && isAdded) {
            showIntegrationCloseDialog(childFragmentManager, dialogFragment)
        }
    }

    companion object {
        val TAG: String = IntegrationWebViewFragment::class.java.name
        private const val INTEGRATION_ACTION_LABEL = "INTEGRATION_ACTION_LABEL"
        private const val INTEGRATION_DISPLAY_NAME = "INTEGRATION_DISPLAY_NAME"
        private const val INTEGRATION_FLOW_URL = "INTEGRATION_FLOW_URL"
        private const val INTEGRATION_CALLBACK_URL = "INTEGRATION_CALLBACK_URL"
        private const val INTEGRATION_NAME = "INTEGRATION_NAME"

        fun create(
                integrationName: String,
                integrationFlowUrl: String,
                integrationCallback: String,
                integrationDisplayName: String,
                integrationActionLabel: String? = null
        ): IntegrationWebViewFragment = IntegrationWebViewFragment().apply {
            // Only the Intent's extras bundle is kept, so the keys are the same ones onCreate
            // reads.
            arguments = generateIntegrationIntent(
                integrationName,
                integrationFlowUrl,
                integrationCallback,
                integrationDisplayName,
                integrationActionLabel).extras
        }

        fun generateIntegrationIntent(
            integrationName: String,
            integrationFlowUrl: String?,
            integrationCallback: String,
            integrationDisplayName: String?,
            integrationActionLabel: String?
        ): Intent = Intent().apply {
            // Nullable values are stored as null extras and read back as null in onCreate.
            putExtra(INTEGRATION_NAME, integrationName)
            putExtra(INTEGRATION_DISPLAY_NAME, integrationDisplayName)
            putExtra(INTEGRATION_FLOW_URL, integrationFlowUrl)
            putExtra(INTEGRATION_CALLBACK_URL, integrationCallback)
            putExtra(INTEGRATION_ACTION_LABEL, integrationActionLabel)
        }
    }
}
