/*
 * Builds message presenters by calling a caller-supplied constructor function with the Ui and the
 * collaborators the factory holds. As a result, every presenter made by one factory shares the
 * same binders, status printer and object locator. Only the click listener and the
 * previous-message use case can change per call.
 */
package com.fenlelia.messaging.core.conversation.ui.presenters

import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.common.ui.MessagingUIObjectLocator
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.MessageClickListener
import com.fenlelia.messaging.core.conversation.ui.MessageStatusPrinter

@Mockable
open class MessagePresenterFactory(
    private val messagePresenterBinder: MessagePresenterBinder,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    internal val messageClickListener: MessageClickListener,
    private val messageStatusPrinter: MessageStatusPrinter,
    val objectLocator: MessagingUIObjectLocator,
) {

    /**
     * P is inferred from creator, so the caller gets the concrete presenter type back without a
     * cast.
     */
    open fun <P : MessagePresenter<*, *>> provideMessagePresenter(
        ui: MessagePresenter.Ui,
        creator: (
            MessagePresenter.Ui,
            MessageClickListener,
            MessageStatusPrinter,
            MessagePresenterBinder,
            MessageSeenPresenterBinder,
            GetPreviousMessages,
            MessagingUIObjectLocator
        ) -> P,
        previousMessages: GetPreviousMessages,
        clickListener: MessageClickListener = messageClickListener
    ): P {
        return creator(
            ui,
            clickListener,
            messageStatusPrinter,
            messagePresenterBinder,
            messageSeenPresenterBinder,
            previousMessages,
            objectLocator
        )
    }
}
