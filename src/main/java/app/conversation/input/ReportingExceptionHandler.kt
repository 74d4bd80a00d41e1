/*
 * Coroutine exception handler that passes each uncaught exception, with the presenter's view as
 * read at the moment of failure, to the presenter's errorResolver.
 */
package app.conversation.input

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ReportingExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val presenter: ConversationPresenter,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        presenter.errorResolver.resolve(exception, presenter.view)
    }
}
