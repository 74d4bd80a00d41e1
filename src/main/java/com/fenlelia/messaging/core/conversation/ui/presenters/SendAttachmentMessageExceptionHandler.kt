/*
 * Coroutine exception handler that shows uncaught failures to the user by passing the exception
 * and the presenter's ui to the presenter's errorResolver.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SendAttachmentMessageExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val presenter: ConversationPresenter
) :
    CoroutineExceptionHandler, AbstractCoroutineContextElement(key) {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The presenter's fields are read when the failure happens, not at construction.
        this.presenter.errorResolver.displayError(exception, this.presenter.ui)
    }

}
