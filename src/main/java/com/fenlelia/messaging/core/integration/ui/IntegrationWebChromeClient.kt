package com.fenlelia.messaging.core.integration.ui

import android.content.Intent
import android.net.Uri
import android.os.Message
import android.webkit.WebChromeClient
import android.webkit.WebView

open class IntegrationWebChromeClient : WebChromeClient() {

    // Opens the link of the requested window in an external app instead of creating a new window
    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        view?.hitTestResult?.extra?.let { extra ->
            view?.context?.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(extra))
            )
        }
        // Returning false tells WebView that no window was created. If the hit test has no extra,
        // nothing opens.
        return false
    }
}
