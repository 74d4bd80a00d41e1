/*
 * Coroutine exception handler that hands each uncaught exception to the presenter's handleError;
 * exceptions caught inside the coroutine never reach it.
 */
package app.conversation.input

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is the exception handler key, so adding this element replaces any other handler in that
 * context.
 */
class CoroutineErrorHandler(
    key: CoroutineExceptionHandler.Key,
    private val presenter: ConversationPresenter,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        presenter.handleError(exception)
    }
}
