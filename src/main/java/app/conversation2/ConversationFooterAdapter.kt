/*
 * Shows the conversation footer, a typing indicator row, in a list driven by DiffableListAdapter
 * diffs. Each update is applied through an AdapterListUpdateCallback, and then the layout manager
 * may scroll back to the start. The presenter of every holder created is registered in a
 * PresenterRegistry, so clear() can destroy them together when the owner tears down.
 */
package app.conversation2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.adapters.DiffableListAdapter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.ui.model.ConversationFooterModel
import com.bumptech.glide.RequestManager
import app.locator.MessagingUiConfigHolder
import app.mvp.PresenterRegistry
import app.viewholder.BindableViewHolder
import app.conversation.input.PartnerAvatarPresenter
import app.messaging.view.TypingIndicatorViewHolder

internal class ConversationFooterAdapter(
    private val layoutManager: LinearLayoutManager,
    private val glideRequestManager: RequestManager,
    private val messageClickListener: LocationMessageHandler,
    private val footerPresenterFactory: (PartnerAvatarPresenter.PartnerAvatarView) -> PartnerAvatarPresenter
) : DiffableListAdapter<BindableViewHolder<ConversationFooterModel>, ConversationFooterModel>() {

    private val tracker = PresenterRegistry()

    override fun getItemId(
        position: Int
    ): Long {
        // Ids come from the model's hashCode, so models with equal hashes share an id; a position
        // with no item gives NO_ID.
        return getItemAt(position)?.hashCode()?.toLong() ?: RecyclerView.NO_ID
    }

    override fun applyUpdate(
        updatedValues: UpdatedValues<ConversationFooterModel>
    ) {
        applyDiff(updatedValues, AdapterListUpdateCallback(this))
        // Runs after the diff, so any scroll sees the footer already inserted or removed.
        layoutManager.scrollToStartIfNeeded()
    }

    override fun onBindViewHolder(
        holder: BindableViewHolder<ConversationFooterModel>,
        position: Int
    ) {
        getItemAt(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindableViewHolder<ConversationFooterModel> {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.mc_conversation_typing_indicator_footer, parent, false)
        return TypingIndicatorViewHolder(
            itemView = v,
            uiOptions = MessagingUiConfigHolder.get(),
            glideRequestManager = glideRequestManager,
            messageClickListener = messageClickListener,
            footerPresenterFactory = footerPresenterFactory
        ).also {
            // Registered so that clear() can send destroy to each presenter this adapter created.
            tracker.register(it.presenter)
        }
    }

    /**
     * Only destroys the presenters; the items stay in the adapter.
     */
    fun clear() {
        tracker.dispatchDestroy()
    }

    /**
     * A single constant view type covers every row, which is why onCreateViewHolder ignores
     * viewType.
     */
    override fun getItemViewType(
        position: Int
    ) = -1
}
