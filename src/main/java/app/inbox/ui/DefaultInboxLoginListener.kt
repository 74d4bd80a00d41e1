/*
 * Logs login navigation and login-required display to Timber under one tag, without opening any
 * screen.
 */
package app.inbox.ui

import android.content.Context
import timber.log.Timber

public object DefaultInboxLoginListener : InboxLoginListener {

    override fun navigateToLogin(context: Context) {
        Timber.tag("MESSAGING_TAG").d("goToLoginScreen")
    }

    override fun onLoginRequiredDisplayed() {
        Timber.tag("MESSAGING_TAG").d("loginRequiredDisplayed")
    }
}
