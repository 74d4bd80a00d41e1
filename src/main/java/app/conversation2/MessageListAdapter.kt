/*
 * Adapts message models to view holders built by renderers from a MessageRendererRegistry, which
 * maps each model to a view type and each view type back to a renderer. Every created holder
 * except unread indicators has its presenter collected. The host's lifecycle calls go first to the
 * registry and then, for create, start and destroy, to those presenters. List updates pass through
 * an inner callback that turns diff results into RecyclerView notifications and runs a scroll
 * check after insertions.
 */
package app.conversation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.conversation.ConversationSyncer
import app.conversation.input.MessagePresenterFactory
import integration.IntegrationFragmentHost
import app.mvp.Presenter
import app.systemmessage.SystemMessageClickUi
import com.fenlelia.messaging.core.common.ui.base.adapters.DiffableListAdapter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import app.messaging.view.UnreadIndicatorViewHolder
import com.fenlelia.messaging.core.conversation.ui.renderers.ViewHolderWithPresenter

class MessageListAdapter(
    private val layoutManager: LinearLayoutManager, private val messageRendererFactory: MessageRendererRegistry,
    private val messagePresenterFactory: MessagePresenterFactory, private val integrationClickUi: IntegrationFragmentHost,
    private val systemMessageClickUi: SystemMessageClickUi, private val previousMessages: ConversationSyncer
) : DiffableListAdapter<ViewHolderWithPresenter<Message, *>, MessageModel>() {
    private val moveCallback = ListUpdateForwarder()
    private val lifecycleListeners = mutableListOf<Presenter>()

    override fun getItemId(position: Int): Long {
        // Stable ids come from the model id, and a position with no item gets NO_ID.
        return getItemAt(position)?.id ?: RecyclerView.NO_ID
    }

    override fun getItemViewType(position: Int): Int {
        // A position with no item maps to view type 0.
        return getItemAt(position)?.let { messageRendererFactory.getViewType(it) } ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolderWithPresenter<Message, *>, position: Int) {
        getItemAt(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderWithPresenter<Message, *> {
        val renderer = messageRendererFactory.findRenderer(viewType)
        val inflater = LayoutInflater.from(parent.context)
        @Suppress("UNCHECKED_CAST")
        val holder =
            renderer.createViewHolder(
                inflater, parent, viewType, messageRendererFactory, messagePresenterFactory, integrationClickUi, systemMessageClickUi, previousMessages
            ) as ViewHolderWithPresenter<Message, *>
        // Unread indicator holders are kept out of the presenter list, so they get none of the
        // lifecycle calls below.
        if (holder !is UnreadIndicatorViewHolder) {
            lifecycleListeners += holder.presenter
        }
    return holder
    }

    override fun update(updatedValues: UpdatedValues<MessageModel>) {
        // This overload always passes the forwarder, so inserts made through it also reach the
        // scroll check.
        super.update(updatedValues, moveCallback)
    }

    fun onCreate() {
        messageRendererFactory.onCreate()
        // Only presenters of holders created so far are in the list, so holders created after this
        // call get no onCreate from here.
        lifecycleListeners.forEach {
            it.onCreate(null)
        }
    }

    fun onStart() {
        messageRendererFactory.onStart()
        // Presenters get onResume here, on start, while onResume below reaches only the registry.
        lifecycleListeners.forEach {
            it.onResume()
        }
    }

    fun onResume() {
        messageRendererFactory.onResume()
    }

    fun onPause() {
        messageRendererFactory.onPause()
    }


    fun onSaveInstanceState(bundle: Bundle) {
        messageRendererFactory.onSaveInstanceState(bundle)
    }

    fun onDestroy() {
        messageRendererFactory.onDestroy()
        lifecycleListeners.forEach {
            it.onDestroy()
        }
    }

    /**
     * Forwards each DiffUtil result to the matching notify call on this adapter.
     */
    inner class ListUpdateForwarder : ListUpdateCallback {
        @Override
        override fun onMoved(fromPosition: Int, toPosition: Int) {
            notifyItemMoved(fromPosition, toPosition)
        }

        @Override
        override fun onInserted(position: Int, count: Int) {
            notifyItemRangeInserted(position, count)
            // Called once per inserted range, after the insertion has been announced.
            scrollToStartIfNeeded(layoutManager)
        }

        @Override
        override fun onRemoved(position: Int, count: Int) {
            notifyItemRangeRemoved(position, count)
        }

        @Override
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            notifyItemRangeChanged(position, count, payload)
        }
    }
}
