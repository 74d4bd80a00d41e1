/*
 * Adds an unread-indicator row to the conversation list. Messages typed "UNREAD_INDICATOR" map to
 * view type 10, and createHolder turns that type into an UnreadIndicatorViewHolder built from the
 * image loader and resource provider. Unlike the system-message factory, it binds no presenter and
 * uses only the inflater and parent from the per-call arguments.
 */
package messaging.renderer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.conversation.PreviousMessagesLoader
import app.conversation.input.MessagePresenterFactory
import app.messaging.ui.ResourceProvider
import app.messaging.view.UnreadIndicatorViewHolder
import app.systemmessage.SystemMessageClickUi
import app.viewholder.ItemRendererFactory
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager
import integration.IntegrationFragmentHost

class UnreadIndicatorRendererFactory(
    private val glideRequestManager: RequestManager,
    private val messagingImageResourceProvider: ResourceProvider,
) : ItemRendererFactory<UnreadIndicatorViewHolder> {

    override fun supportsMessage(message: Message) = message.type == "UNREAD_INDICATOR"

    /**
     * Returns 10 for any message without inspecting it; this value must equal the one accepted by
     * supportsViewType.
     */
    override fun getViewType(typedMessage: Message) = 10

    override fun supportsViewType(viewType: Int) = viewType == 10

    /**
     * viewType is not checked, so any value yields an unread-indicator holder.
     */
    override fun createHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
        rendererLifeCycleBinder: ItemRendererFactory.RendererLifecycleBinder,
        messagePresenterFactory: MessagePresenterFactory,
        integrationClickUi: IntegrationFragmentHost,
        systemMessageClickUi: SystemMessageClickUi,
        previousMessages: PreviousMessagesLoader,
    ) = UnreadIndicatorViewHolder(
            layoutInflater,
            parent,
            glideRequestManager,
            messagingImageResourceProvider
        )
}
