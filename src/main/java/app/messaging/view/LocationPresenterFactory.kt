/*
 * Builds location message presenters in two steps. First, applying the object to a
 * LocationMessageOpener returns a LocationPresenterCreator that keeps that opener. Second,
 * applying the creator to the view and the binders constructs a LocationMessagePresenter.
 * Everything else the presenter needs is fetched from the MessagingUiObjectLocator passed in at
 * the second step.
 */
package app.messaging.view

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import app.conversation.ConversationSyncer
import com.fenlelia.messaging.core.conversation.ui.presenters.LocationMessagePresenter
import app.conversation.input.MessagePresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterBinder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import app.conversation2.MessageBinder
import app.conversation2.LocationMessageHandler
import app.locator.MessagingUiObjectLocator
import conversation.ui.location.LocationMessageOpener

object LocationPresenterFactory : (LocationMessageOpener)
    -> (   MessagePresenter.MessageView,
           LocationMessageHandler,
           MessageBinder,
           MessagePresenterBinder,
           MessageSeenPresenterBinder,
           ConversationSyncer,
           MessagingUiObjectLocator
) -> MessagePresenter<Message, MessagePresenter.MessageView> {

    /**
     * Each call returns a new creator bound to the given opener; the object caches nothing.
     */
    override fun invoke(locationClickListener: LocationMessageOpener):
            (
                    MessagePresenter.MessageView,
                    LocationMessageHandler,
                    MessageBinder,
                    MessagePresenterBinder,
                    MessageSeenPresenterBinder,
                    ConversationSyncer,
                    MessagingUiObjectLocator
            )
                -> MessagePresenter<Message, MessagePresenter.MessageView>  =
            LocationPresenterCreator(locationClickListener)

    /**
     * Holds only the opener, while each invoke call supplies the per-view pieces.
     */
    class LocationPresenterCreator(private val locationClickListener: LocationMessageOpener)
        : (
            MessagePresenter.MessageView,
            LocationMessageHandler,
            MessageBinder,
            MessagePresenterBinder,
            MessageSeenPresenterBinder,
            ConversationSyncer,
            MessagingUiObjectLocator
    ) -> MessagePresenter<Message, MessagePresenter.MessageView> {

        // Each call builds a new presenter and calls the locator's context, retry policy, feature
        // flag, feedback repository, push receiver and cache methods again. The opener is always
        // the one captured by this creator.
        override fun invoke(ui: MessagePresenter.MessageView,
                            messageHandler: LocationMessageHandler,
                            printer: MessageBinder,
                            binder: MessagePresenterBinder,
                            seenBinder: MessageSeenPresenterBinder,
                            previousMessages: ConversationSyncer,
                            objectLocator: MessagingUiObjectLocator)
                = LocationMessagePresenter(
                objectLocator.getMainContext(),
                printer,
                binder,
                seenBinder,
                locationClickListener,
                objectLocator.createRetryPolicy(),
                objectLocator.isFeatureFourteen(),
                objectLocator.createFeedbackRepository(),
                objectLocator.createPushReceiver(),
                ui,
                objectLocator.getMessageCache(),
                previousMessages
        )

    }
}
