/*
 * Maps "TEXT" messages to two view types by direction and builds the matching holder for each.
 * getViewType picks 0 when isDirectionIn is true and 1 otherwise, and supportsViewType accepts
 * only those two values. createHolder returns a TextMessageViewHolder for 0 and an
 * OutgoingMessageViewHolder for any other type. Both holders get the same image loader, message
 * presenter factory, resource provider and previous-message loader.
 */
package messaging.renderer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.conversation.PreviousMessagesLoader
import app.conversation.input.MessagePresenterFactory
import app.messaging.ui.ResourceProvider
import app.systemmessage.SystemMessageClickUi
import app.viewholder.ItemRendererFactory
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager
import app.messaging.view.OutgoingMessageViewHolder
import app.messaging.view.TextMessageViewHolder
import integration.IntegrationFragmentHost

class TextMessageRendererFactory(
    private val glideRequestManager: RequestManager,
    private val messagingImageResourceProvider: ResourceProvider,
) : ItemRendererFactory<TextMessageViewHolder> {

    // 0 = incoming, 1 = outgoing
    override fun getViewType(typedMessage: Message): Int {
        return if (typedMessage.isDirectionIn) {
            0
        } else {
            1
        }
    }

    /**
     * Only the exact, case-sensitive string "TEXT" matches.
     */
    override fun supportsMessage(message: Message): Boolean {
        return message.type == "TEXT"
    }

    override fun supportsViewType(viewType: Int): Boolean {
        // These values must match what getViewType returns; they differ from the 9 and 10 used by
        // the system-message and unread-indicator factories.
        return viewType == 0 ||
                viewType == 1
    }

    /**
     * rendererLifeCycleBinder, integrationClickUi and systemMessageClickUi are not used here.
     */
    override fun createHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
        rendererLifeCycleBinder: ItemRendererFactory.RendererLifecycleBinder,
        messagePresenterFactory: MessagePresenterFactory,
        integrationClickUi: IntegrationFragmentHost,
        systemMessageClickUi: SystemMessageClickUi,
        previousMessages: PreviousMessagesLoader
    ): TextMessageViewHolder {
        // createHolder does not reject other values: any viewType other than 0, such as 9, is
        // built as an outgoing holder.
        return if (viewType == 0) {
            TextMessageViewHolder(
                layoutInflater,
                parent,
                glideRequestManager,
                messagePresenterFactory,
                messagingImageResourceProvider,
                previousMessages
            )
        } else {
            // This compiles because OutgoingMessageViewHolder is a TextMessageViewHolder, so one
            // factory type covers both directions.
            OutgoingMessageViewHolder(
                layoutInflater,
                parent,
                glideRequestManager,
                messagePresenterFactory,
                messagingImageResourceProvider,
                previousMessages
            )
        }
    }
}
