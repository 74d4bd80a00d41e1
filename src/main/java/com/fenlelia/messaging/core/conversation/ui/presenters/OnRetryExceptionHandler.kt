/*
 * Coroutine exception handler for uncaught failures that logs each exception at error level under
 * the MESSAGING_TAG Timber tag.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

internal class OnRetryExceptionHandler(key: CoroutineExceptionHandler.Key) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // It only logs: no UI is told of the failure and nothing is rethrown.
        Timber.tag("MESSAGING_TAG").e(exception)
    }

}
