/*
 * Renders messages whose type is "SYSTEM" as a single view type, 9, in a conversation list.
 * supportsMessage and getViewType route a message to that view type, and supportsViewType and
 * createHolder turn the type back into a holder. createHolder builds a SystemMessageViewHolder
 * from the injected image loader, resource provider and the click UI passed in, then binds a
 * presenter made for that holder.
 */
package messaging.renderer

import android.view.LayoutInflater
import android.view.ViewGroup
import app.conversation.PreviousMessagesLoader
import app.conversation.input.MessagePresenterFactory
import app.systemmessage.SystemMessageClickUi
import app.systemmessage.SystemMessageResourceProvider
import app.systemmessage.SystemMessageViewHolder
import app.viewholder.ItemRendererFactory
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.bumptech.glide.RequestManager
import integration.IntegrationFragmentHost

class SystemMessageRendererFactory(
    private val glideRequestManager: RequestManager,
    private val systemMessagePresenterFactory: SystemMessagePresenterFactory,
    private val messagingSystemMessageResourceProvider: SystemMessageResourceProvider,
) : ItemRendererFactory<SystemMessageViewHolder> {

    /**
     * Only the exact, case-sensitive string "SYSTEM" matches.
     */
    override fun supportsMessage(message: Message) = message.type == "SYSTEM"

    /**
     * Returns 9 for any message without inspecting it; this value must equal the one accepted by
     * supportsViewType, or the type gets no holder.
     */
    override fun getViewType(typedMessage: Message) = 9

    override fun supportsViewType(viewType: Int): Boolean = viewType == 9

    /**
     * Of the per-call arguments, only the inflater, parent and systemMessageClickUi reach the
     * holder.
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
    ): SystemMessageViewHolder {

        return SystemMessageViewHolder(
            layoutInflater,
            parent,
            glideRequestManager,
            messagingSystemMessageResourceProvider,
            systemMessageClickUi,
        )
            .apply {
                // The presenter is created from the finished holder inside apply, so the holder is
                // returned already bound.
                bindPresenter(systemMessagePresenterFactory.create(this))
            }
    }
}
