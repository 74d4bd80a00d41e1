package com.fenlelia.messaging.core.conversation.ui.renderers

import com.fenlelia.messaging.core.common.ui.MessagingUIObjectLocator
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.MessageClickHandler
import com.fenlelia.messaging.core.conversation.ui.MessageClickListener
import com.fenlelia.messaging.core.conversation.ui.MessageStatusPrinter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterBinder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageSeenPresenterBinder
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageWithFilePresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.MessageWithTextPresenter

/**
 * Builds the presenter of a message row from the parts the presenter factory hands over.
 */
typealias MessagePresenterCreator<P> = (
    MessagePresenter.Ui,
    MessageClickListener,
    MessageStatusPrinter,
    MessagePresenterBinder,
    MessageSeenPresenterBinder,
    GetPreviousMessages,
    MessagingUIObjectLocator,
) -> P

val MESSAGE_WITH_TEXT_PRESENTER_CREATOR: MessagePresenterCreator<MessageWithTextPresenter> =
    { ui, clickListener, statusPrinter, binder, seenBinder, previousMessages, locator ->
        MessageWithTextPresenter(
            coroutineContext = locator.provideMainContext(),
            messageStatusPrinter = statusPrinter,
            messagePresenterBinder = binder,
            messageSeenPresenterBinder = seenBinder,
            messageClickListener = clickListener,
            deleteMessage = locator.provideDeleteMessage(),
            isActiveDisplayMessageStatus = locator.provideIsActiveDisplayMessageStatus(),
            clickHandler = MessageClickHandler(),
            partnerFromConversationId = locator.provideGetPartnerFromConversationId(),
            ui = ui,
            conversationRequestPublisher = locator.provideConversationRequestPublisher(),
            previousMessages = previousMessages,
        )
    }

val MESSAGE_WITH_FILE_PRESENTER_CREATOR: MessagePresenterCreator<MessageWithFilePresenter> =
    { ui, clickListener, statusPrinter, binder, seenBinder, previousMessages, locator ->
        MessageWithFilePresenter(
            coroutineContext = locator.provideMainContext(),
            partnerFromConversationId = locator.provideGetPartnerFromConversationId(),
            downloadPriorityManager = locator.provideDownloadPriorityManager(),
            downloadFile = locator.provideDownloadFile(),
            messagePresenterBinder = binder,
            messageSeenPresenterBinder = seenBinder,
            messageStatusPrinter = statusPrinter,
            validateAttachmentStatus = locator.provideValidateAttachmentStatus(),
            messageClickListener = clickListener,
            deleteMessage = locator.provideDeleteMessage(),
            messageClickHandler = MessageClickHandler(),
            ui = ui as MessageWithFilePresenter.Ui,
            conversationRequestPublisher = locator.provideConversationRequestPublisher(),
            previousMessages = previousMessages,
        )
    }

/**
 * A location row's presenter: a text message presenter whose clicks first go to [clickListener],
 * which opens the place in a maps app.
 */
val MESSAGE_WITH_LOCATION_PRESENTER_CREATOR: (MessageClickListener) -> MessagePresenterCreator<MessageWithTextPresenter> =
    { locationClickListener ->
        { ui, _, statusPrinter, binder, seenBinder, previousMessages, locator ->
            MESSAGE_WITH_TEXT_PRESENTER_CREATOR(ui, locationClickListener, statusPrinter, binder, seenBinder, previousMessages, locator)
        }
    }
