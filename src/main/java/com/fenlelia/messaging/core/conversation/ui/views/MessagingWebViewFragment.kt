/*
 * Shows a web page in a full-screen dialog that its close button dismisses, as does a page
 * navigation to callbackUrlToClose. onViewCreated finds the views and installs the WebViewClient
 * through initWebView, then initializes the registered presenters. The resume, pause and destroy
 * callbacks are forwarded to the same list after the fragment's own handling.
 */
package com.fenlelia.messaging.core.conversation.ui.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.Presenter

/**
 * A full-screen dialog with a title, a close button and a web page. The page closes the dialog
 * by navigating to [callbackUrlToClose]. Presenters added here follow the dialog's lifecycle.
 */
open class MessagingWebViewFragment : DialogFragment() {

    protected lateinit var webView: WebView
    protected lateinit var webViewTitle: TextView
    protected lateinit var webViewClose: ImageView
    protected lateinit var progressBar: ProgressBar

    protected var callbackUrlToClose: String? = null

    /**
     * Presenters in registration order; nothing here removes one, so each added presenter gets
     * every later lifecycle call.
     */
    private val presenters = mutableListOf<Presenter>()

    fun addPresenter(presenter: Presenter) {
        presenters += presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog is built; the no-action-bar
        // Material theme lets the dialog fill the screen.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.mc_web_view_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView(view)
        // Presenters initialize only after initWebView, so the views exist when they start; a
        // presenter added after this point is never initialized but still gets resume, pause and
        // destroy.
        presenters.forEach { it.initialize(savedInstanceState) }
    }

    /**
     * Finds the views; a subclass sets the title and loads its page after calling this.
     */
    @SuppressLint("SetJavaScriptEnabled")
    open fun initWebView(view: View) {
        webView = view.findViewById<WebView>(R.id.mc_web_view)
        webViewTitle = view.findViewById<TextView>(R.id.mc_web_view_title)
        webViewClose = view.findViewById<ImageView>(R.id.mc_web_view_close)
        progressBar = view.findViewById<ProgressBar>(R.id.mc_web_view_progress)
        webView.settings.javaScriptEnabled = true
        webViewClose.setOnClickListener { dismiss() }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Copied to a local so the null check and the prefix match use one value of the
                // mutable property.
                val closeUrl = callbackUrlToClose
                // This is a prefix match: with a close URL of cb, a request for cb?done=1
                // dismisses the dialog, and returning true keeps the WebView from loading it.
                // Returning false lets every other URL load in place; a null close URL never
                // intercepts.
                if (closeUrl != null && request.url.toString().startsWith(closeUrl)) {
                    dismiss()
                    return true
                }
                return false
            }

            override fun onPageFinished(view: WebView, url: String?) {
                // Hidden when any page finishes loading; nothing in this class shows it again.
                progressBar.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        presenters.forEach { it.onResume() }
    }

    override fun onPause() {
        super.onPause()
        presenters.forEach { it.onPause() }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenters.forEach { it.onDestroy() }
    }
}
