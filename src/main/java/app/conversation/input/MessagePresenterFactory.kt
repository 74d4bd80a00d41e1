/*
 * Builds message presenters through a creator function that the caller supplies, so the caller
 * chooses the concrete presenter type. The factory fills in its stored binders, status printer and
 * locator, and the caller supplies the view and the previous-message loader for each call.
 */
package app.conversation.input

import app.conversation.PreviousMessagesLoader
import app.conversation2.LocationMessageHandler
import app.conversation2.MessageBinder
import app.locator.MessagingUiObjectLocator

/**
 * Produces message presenters, handing each one the shared binders, click listener,
 * status printer and object locator.
 */
open class MessagePresenterFactory(
    private val messagePresenterBinder: MessagePresenterBinder,
    private val messageSeenPresenterBinder: MessageSeenPresenterBinder,
    open val messageClickListener: LocationMessageHandler,
    private val messageStatusPrinter: MessageBinder,
    open val objectLocator: MessagingUiObjectLocator,
) {

    /**
     * The click listener defaults to the factory's own, so a caller overrides it only for one
     * presenter; P is whatever type the creator returns.
     */
    open fun <P : MessagePresenter<*, *>> provideMessagePresenter(
        ui: MessagePresenter.MessageView,
        creator: (
            MessagePresenter.MessageView,
            LocationMessageHandler,
            MessageBinder,
            MessagePresenterBinder,
            MessageSeenPresenterBinder,
            PreviousMessagesLoader,
            MessagingUiObjectLocator
        ) -> P,
        previousMessages: PreviousMessagesLoader,
        clickListener: LocationMessageHandler = messageClickListener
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
