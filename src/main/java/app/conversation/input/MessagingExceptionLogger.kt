/*
 * Coroutine exception handler that only logs each uncaught exception through Timber under the
 * MESSAGING_TAG tag; it does not rethrow it or notify anything else.
 */
package app.conversation.input

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import timber.log.Timber

class MessagingExceptionLogger(
    key: CoroutineExceptionHandler.Key,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.tag("MESSAGING_TAG").e(exception)
    }
}
