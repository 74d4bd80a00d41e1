/*
 * Holds the conversation's MessageModel rows and hands row creation to the RendererFactory. The
 * factory chooses a view type per message and builds a renderer from the presenter factory and the
 * click handlers. Lifecycle calls from the screen pass straight to the factory. onDestroy also
 * destroys the message presenter of each renderer this adapter created. After each list sync, the
 * list jumps to position 0 if that position was at the top.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererFactory
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.data.usecase.GetPreviousMessages
import com.fenlelia.messaging.core.conversation.ui.presenters.MessagePresenterFactory
import com.fenlelia.messaging.core.conversation.ui.renderers.ViewHolderWithPresenter
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessageClickUi
import com.fenlelia.messaging.core.integration.ui.IntegrationClickUi

/**
 * The messages of a conversation, newest first; each kind of message gets its own row. The rows'
 * presenters and maps follow the screen's lifecycle.
 */
class MessagesAdapter(
    private val layoutManager: LinearLayoutManager,
    private val rendererFactory: RendererFactory,
    private val messagePresenterFactory: MessagePresenterFactory,
    private val integrationClickUi: IntegrationClickUi,
    private val systemMessageClickUi: SystemMessageClickUi,
    private val previousMessages: GetPreviousMessages,
) : UpdatableAdapter<ViewHolderWithPresenter<Message, *>, MessageModel>() {

    /**
     * Holds every renderer created so far, so that onDestroy can reach their presenters. None is
     * removed before onDestroy, even after recycling.
     */
    private val renderers = mutableListOf<ViewHolderWithPresenter<Message, *>>()

    init {
        // Stable ids let RecyclerView match rows by message id across syncs, rather than by
        // position.
        setHasStableIds(true)
    }

    /**
     * A position with no item gives -1, and getItemViewType uses the same fallback.
     */
    override fun getItemId(position: Int): Long = get(position)?.id ?: -1

    override fun getItemViewType(position: Int): Int = get(position)?.let(rendererFactory::getViewType) ?: -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderWithPresenter<Message, *> =
        rendererFactory.createRenderer(
            LayoutInflater.from(parent.context),
            parent,
            viewType,
            messagePresenterFactory,
            integrationClickUi,
            systemMessageClickUi,
            previousMessages,
        ).also { renderers += it }

    override fun onBindViewHolder(holder: ViewHolderWithPresenter<Message, *>, position: Int) {
        get(position)?.let(holder::initialise)
    }

    /**
     * A new message at the top scrolls the list down to it when the newest one was in view.
     */
    override fun syncList(updatedValues: UpdatedValues<MessageModel>) {
        // The base sync runs first, so the scroll below works on the updated list.
        super.syncList(updatedValues)
        // findFirstVisibleItemPosition returns -1 when no row is laid out, so an empty list also
        // scrolls. For example, if the first visible row is 0, the list scrolls to 0; if it is 5,
        // the reader stays where they are.
        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    fun onResume() = rendererFactory.onResume()

    fun onPause() = rendererFactory.onPause()

    fun onStop() = rendererFactory.onStop()

    fun onLowMemory() = rendererFactory.onLowMemory()

    fun onSaveInstanceState(outState: Bundle) = rendererFactory.onSaveInstanceState(outState)

    override fun onDestroy() {
        rendererFactory.onDestroy()
        // Only renderers that report an initialized message presenter have it destroyed.
        renderers.forEach { if (it.isMessagePresenterInitialized) it.messagePresenter.onDestroy() }
        renderers.clear()
    }
}
