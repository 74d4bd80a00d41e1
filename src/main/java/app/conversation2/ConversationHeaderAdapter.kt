/*
 * Shows conversation header models in a RecyclerView, where each row is a
 * ConversationHeaderViewHolder inflated from the header layout and given the repository, location
 * message handler and event bus passed to the adapter. List changes come in through update, which
 * applies them through the base class and then notifies this adapter.
 */
package app.conversation2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import app.events.EventBus
import app.messaging.ui.ConversationHeaderRepository
import app.messaging.view.ConversationHeaderViewHolder
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.adapters.DiffableListAdapter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel

internal class ConversationHeaderAdapter(private val config: ConversationHeaderRepository?,
    private val messageClickListener: LocationMessageHandler,
    private val trackerManager: EventBus
) :
    DiffableListAdapter<BindableViewHolder<ConversationHeaderModel>, ConversationHeaderModel>() {

    override fun getItemId(position: Int): Long {
        // Stable ids come from the item's hashCode widened to Long, and a position that has no
        // item yields -1.
        return getItemAt(position)?.hashCode()?.toLong() ?: -1

    }

    public override fun update(updatedValues: UpdatedValues<ConversationHeaderModel>) {
        // AdapterListUpdateCallback turns the applied inserts, removals, moves and changes into
        // notify calls on this same adapter.
        super.applyUpdates(updatedValues, AdapterListUpdateCallback(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder<ConversationHeaderModel> {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ConversationHeaderViewHolder(
            layoutInflater.inflate(R.layout.mc_conversation_header, parent, false),
            config, messageClickListener, trackerManager
        )
    }

    override fun onBindViewHolder(holder: BindableViewHolder<ConversationHeaderModel>, position: Int) {
        getItemAt(position)?.let { holder.bind(it) }
    }
}
