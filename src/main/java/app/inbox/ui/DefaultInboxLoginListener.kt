package app.inbox.ui

import android.content.Context
import logging.Logger

/**
 * Only logs each event; no login screen is ever opened.
 */
public object DefaultInboxLoginListener : InboxLoginListener {

    override fun navigateToLogin(context: Context) {
        Logger.instance.tag("MESSAGING_TAG").log("goToLoginScreen")
    }

    override fun onLoginRequiredDisplayed() {
        Logger.instance.tag("MESSAGING_TAG").log("loginRequiredDisplayed")
    }
}
