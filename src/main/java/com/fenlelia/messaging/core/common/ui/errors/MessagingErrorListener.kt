package com.fenlelia.messaging.core.common.ui.errors

/**
 * Hears the errors the inbox cannot handle itself.
 */
fun interface MessagingErrorListener {
    fun onError(throwable: Throwable)
}
