package com.fenlelia.messaging.core.integration.ui

import androidx.fragment.app.DialogFragment

/**
 * Both methods have defaults, so implementers override only what they need.
 */
interface MessagingIntegrationDismissModalProvider {

    /**
     * A dialog fragment instance for when closing integration dismiss confirmation should be showed.
     *
     * @param webViewUrl the url the webview is showing
     * @param integrationCallback the callback string passed by the integration
     */
    fun confirmationDialogFragment(
        webViewUrl: String?,
        integrationCallback: String?
    ): DialogFragment {
        // Both arguments are ignored here; every call gets a fresh default dialog.
        return MessagingIntegrationDismissConfirmationDialogFragment()
    }

    /**
     * With this check, you can decide whether you want to show a confirmation prompt on webview
     * dismiss.
     *
     * @param webViewUrl the url the webview is showing
     * @param integrationCallback the callback string passed by the integration
     */
    fun shouldDismissWithoutConfirmation(
        webViewUrl: String?,
        integrationCallback: String?
    ): Boolean {
        // With this default, dismissal never asks for confirmation unless overridden.
        return true
    }
}
