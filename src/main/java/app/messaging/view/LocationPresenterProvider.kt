/*
 * Exposes the location presenter factory through a property typed only by its function signature.
 */
package app.messaging.view

import com.fenlelia.messaging.core.conversation.data.model.message.Message
import app.conversation.ConversationSyncer
import app.conversation.input.MessagePresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterBinder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import app.conversation2.MessageBinder
import app.conversation2.LocationMessageHandler
import app.locator.MessagingUiObjectLocator
import conversation.ui.location.LocationMessageOpener

object LocationPresenterProvider {


    /**
     * Set to LocationPresenterFactory. Callers such as LocationMessageViewHolder apply it to an
     * opener and pass the result on, so they depend only on the function type.
     */
    val factory: ((LocationMessageOpener) -> (
            MessagePresenter.MessageView,
            LocationMessageHandler,
            MessageBinder,
            MessagePresenterBinder,
            MessageSeenPresenterBinder,
            ConversationSyncer,
            MessagingUiObjectLocator) -> MessagePresenter<Message, MessagePresenter.MessageView>) = LocationPresenterFactory

}
