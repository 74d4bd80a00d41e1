/*
 * Lists conversations for forwarding a message and keeps a multi-selection of them, capped by
 * selectedConversationLimit. Each row's ConversationItemRenderer sends clicks to
 * onConversationClicked. That method adds or removes the conversation by id, reports the selection
 * to onSelectedConversationListUpdate and redraws just that row. onBindViewHolder recomputes the
 * selected flag from the selection list on every bind, so that list is the one state both paths
 * share.
 */
package com.fenlelia.messaging.core.forwardmessage.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.conversation.data.model.ConversationPartnerAndIntegrationInfoModel
import com.fenlelia.messaging.core.forwardmessage.ui.renderers.ConversationItemRenderer
import com.fenlelia.messaging.core.integration.data.model.IntegrationInfo

internal class ConversationPartnerAndIntegrationInfoAdapter(
    private val renderer: ConversationItemRenderer.Builder,
    private val onSelectedConversationListUpdate: (List<ConversationModel>) -> Unit,
    private val selectedConversationLimit: Int  //maximum number of conversation can be selected
) : UpdatableAdapter<ConversationPartnerAndIntegrationInfoAdapter.ViewHolder,
    ConversationPartnerAndIntegrationInfoModel>() {

    /**
     * Assigning a new list redraws every row, but adding and removing in place bypass this setter,
     * so updateConversationSelectedItem notifies single rows instead.
     */
    var selectedConversations: MutableList<ConversationModel> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    internal fun onConversationClicked(
        conversation: ConversationModel
    ) {
        // Membership is checked by id, so a different instance of an already selected conversation
        // still counts as selected.
        when (conversation.id in selectedConversations.map { it.id }) {
            true -> removeConversationFromSelected(conversation)
            false -> {
                // With a limit of 3 and three already selected, a click on a fourth is ignored,
                // while clicks on selected ones still remove them.
                if (selectedConversations.size < selectedConversationLimit) {
                    addConversationToSelected(conversation)
                }
            }
        }
    }

    private fun removeConversationFromSelected(conversation: ConversationModel) {
        // Matching by id also clears any duplicate entries of that conversation.
        selectedConversations.removeAll { it.id == conversation.id }
        updateConversationSelectedItem(conversation)
    }

    private fun addConversationToSelected(conversation: ConversationModel) {
        selectedConversations.add(conversation)
        updateConversationSelectedItem(conversation)
    }

    private fun updateConversationSelectedItem(conversation: ConversationModel) {
        // The callback gets the adapter's own mutable list, not a copy.
        onSelectedConversationListUpdate.invoke(selectedConversations)
        val items =
            items.map { conversationPartnerAndIntegrationInfoModel: ConversationPartnerAndIntegrationInfoModel ->
                conversationPartnerAndIntegrationInfoModel.conversationModel
            }
        // The row is found by equality of the whole ConversationModel, not by id.
        notifyItemChanged(items.indexOf(conversation))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        get(position)?.let {
            viewHolder.render(
                conversation = it.conversationModel,
                partner = it.partnerModel,
                integrationInfo = it.integrationInfo,
                isConversationSelected = it.conversationModel.id in selectedConversations.map { conversationModel -> conversationModel.id }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                R.layout.mc_inbox_item_view,
                parent,
                false
            )
        // Each holder gets its own renderer, built with this adapter's click handler.
        val itemRenderer =
            renderer.build(itemLayoutView = view, onConversationClicked = ::onConversationClicked)
        return ViewHolder(view, renderer = itemRenderer)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // The renderer is told of recycling after the base adapter has handled it.
        holder.onViewRecycled()
    }

    internal class ViewHolder(
        itemLayoutView: View,
        private val renderer: ConversationItemRenderer
    ) : RecyclerView.ViewHolder(itemLayoutView) {

        fun onViewRecycled() = renderer.onViewRecycled()

        fun render(
            conversation: ConversationModel,
            partner: PartnerModel,
            integrationInfo: IntegrationInfo?,
            isConversationSelected: Boolean = false
        ) = renderer.render(conversation, partner, integrationInfo, isConversationSelected)
    }
}
