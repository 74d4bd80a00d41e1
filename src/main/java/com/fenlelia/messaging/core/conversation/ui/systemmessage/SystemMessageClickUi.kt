package com.fenlelia.messaging.core.conversation.ui.systemmessage

/**
 * The screen that opens a system message's link inside the app.
 */
interface SystemMessageClickUi {
    fun showSystemMessageWebView(linkLabel: String?, linkUrl: String?, subtype: String, callbackUrlToClose: String)
}
