package com.fenlelia.messaging.core.common.ui.errors

import androidx.annotation.StringRes
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.MessagingException

/**
 * Shows an error on a screen; anything that is not a MessagingException is wrapped in one.
 */
abstract class ErrorResolver<UI> {
    abstract fun displayError(messagingException: MessagingException, ui: UI)

    fun displayError(throwable: Throwable, ui: UI) {
        displayError(throwable as? MessagingException ?: MessagingException(throwable), ui)
    }

    @StringRes
    open fun getStringResource(messagingException: MessagingException): Int = R.string.mc_error_generic
}
