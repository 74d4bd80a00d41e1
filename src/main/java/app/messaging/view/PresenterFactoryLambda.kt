/*
 * A singleton function object that builds a MessagePresenter2. It passes through the view, click
 * handler, binders and history syncer it receives. The main context, push receiver, connectivity
 * monitor, preference store, sync scheduler, retry policy, feedback repository and message cache
 * come from the object locator.
 */
package app.messaging.view

import app.conversation.ConversationSyncer
import app.conversation.input.MessagePresenter
import app.conversation.input.MessagePresenter2
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterBinder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import app.conversation2.LocationMessageHandler
import app.conversation2.MessageBinder
import app.locator.MessagingUiObjectLocator

object PresenterFactoryLambda :
    (
        MessagePresenter.MessageView,
        LocationMessageHandler,
        MessageBinder,
        MessagePresenterBinder,
        MessageSeenPresenterBinder,
        ConversationSyncer,
        MessagingUiObjectLocator
    ) -> MessagePresenter2 {

    /**
     * Arguments go to MessagePresenter2 by position, so their order here must match its
     * constructor. The ui cast throws ClassCastException for a view that does not also implement
     * MessagePresenter2.MessageView.
     */
    override fun invoke(
        ui: MessagePresenter.MessageView,
        clickListener: LocationMessageHandler,
        printer: MessageBinder,
        binder: MessagePresenterBinder,
        seenBinder: MessageSeenPresenterBinder,
        previousMessages: ConversationSyncer,
        objectLocator: MessagingUiObjectLocator
    ): MessagePresenter2 =
        MessagePresenter2(
            objectLocator.getMainContext(),
            objectLocator.createPushReceiver(),
            objectLocator.createConnectivityMonitor(),
            objectLocator.createPreferenceStore(),
            binder,
            seenBinder,
            printer,
            objectLocator.createSyncScheduler(),
            clickListener,
            objectLocator.createRetryPolicy(),
            objectLocator.createFeedbackRepository(),
            ui as MessagePresenter2.MessageView,
            objectLocator.getMessageCache(),
            previousMessages
        )
}
