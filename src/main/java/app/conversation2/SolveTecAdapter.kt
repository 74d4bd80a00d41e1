/*
 * Lists SolveTec entries in a RecyclerView, with each row bound by a SolveTecViewHolder inflated
 * from one layout. Diffs from DiffableListAdapter are applied through an
 * AdapterListUpdateCallback. The presenter of every holder goes into a PresenterRegistry, so
 * clear() can destroy them all together.
 */
package app.conversation2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.adapters.DiffableListAdapter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.bumptech.glide.RequestManager
import app.locator.MessagingUiConfigHolder
import app.mvp.PresenterRegistry
import app.viewholder.BindableViewHolder
import app.messaging.view.SolveTecViewHolder

internal class SolveTecAdapter(
    private val glideRequestManager: RequestManager
) : DiffableListAdapter<BindableViewHolder<SolveTec>, SolveTec>() {

    private val tracker = PresenterRegistry()

    override fun getItemId(
        position: Int
    ): Long {
        // Ids follow the entry's hashCode, so equal hashes share an id; a position with no item
        // gives NO_ID.
        return getItemAt(position)?.hashCode()?.toLong() ?: RecyclerView.NO_ID
    }

    override fun applyUpdate(
        updatedValues: UpdatedValues<SolveTec>
    ) {
        // Applies the diff only; no scroll adjustment follows it.
        applyDiff(updatedValues, AdapterListUpdateCallback(this))
    }

    override fun onBindViewHolder(
        holder: BindableViewHolder<SolveTec>,
        position: Int
    ) {
        // A position with no item leaves the holder unbound instead of failing.
        getItemAt(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindableViewHolder<SolveTec> {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.mc_conversation_trust_signals, parent, false)
        return SolveTecViewHolder(
            itemView = view,
            uiOptions = MessagingUiConfigHolder.get(),
            glideRequestManager = glideRequestManager
        ).also {
            tracker.register(it.presenter)
        }
    }

    /**
     * Sends destroy to the registered presenters without removing any items.
     */
    fun clear() {
        tracker.dispatchDestroy()
    }
}
