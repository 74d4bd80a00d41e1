/*
 * Lists integration buttons, one row per IntegrationItem, and picks an action renderer or a
 * provider renderer by whether the item carries an action. Each row's width is decided on every
 * bind from four inputs: the constructor's fitWidth and elementsCount, the adapter's own item
 * count, and the count of other items in the same area, which the owner sets through
 * updateOtherItemsCountInArea.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.common.ui.base.renderers.RendererViewHolder
import com.fenlelia.messaging.core.integration.ui.IntegrationActionRenderer
import com.fenlelia.messaging.core.integration.ui.IntegrationClickUi
import com.fenlelia.messaging.core.integration.ui.IntegrationProviderRenderer

/**
 * The integration buttons of a conversation area: the actions of ongoing integrations and the
 * integrations that can be started. A single button in an area that fits its width stretches
 * across it.
 */
class IntegrationAdapter(
    private val integrationClickUi: IntegrationClickUi,
    private val elementsCount: Int,
    private val fitWidth: Boolean,
) : UpdatableAdapter<RendererViewHolder<IntegrationItem>, IntegrationItem>() {

    /**
     * Counts the items of the area that this adapter does not hold. Any value above zero keeps the
     * buttons at their wrapped width.
     */
    private var otherItemsCountInArea = 0

    fun updateOtherItemsCountInArea(count: Int) {
        otherItemsCountInArea = count
        // Every row must rebind, because onBindViewHolder reads this count to decide the width
        // even though no item changed.
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /**
     * An item with an action becomes an action row even if it also has a provider. A position with
     * no item falls to the provider type.
     */
    override fun getItemViewType(position: Int): Int =
        if (get(position)?.integrationAction != null) VIEW_TYPE_ACTION else VIEW_TYPE_PROVIDER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RendererViewHolder<IntegrationItem> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_ACTION) {
            IntegrationActionRenderer(
                inflater.inflate(R.layout.mc_conversation_integration_action_item, parent, false),
                integrationClickUi,
                MessagingUI.integrationActionResourceProvider,
            )
        } else {
            IntegrationProviderRenderer(
                inflater.inflate(R.layout.mc_conversation_integration_provider_item, parent, false),
                integrationClickUi,
                MessagingUI.integrationProviderResourceProvider,
            )
        }
    }

    override fun onBindViewHolder(holder: RendererViewHolder<IntegrationItem>, position: Int) {
        val item = get(position) ?: return
        // A row stretches only when it is a lone button. For example, fitWidth true, elementsCount
        // 1, one item and no other items gives MATCH_PARENT. A second integration, or one other
        // item in the area, gives WRAP_CONTENT.
        val stretch = fitWidth && elementsCount == 1 && itemCount == 1 && otherItemsCountInArea == 0
        // The params are assigned back so the view lays itself out with the new width. A recycled
        // row gets its width set again on every bind.
        holder.itemView.layoutParams = holder.itemView.layoutParams.apply {
            width = if (stretch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        holder.initialise(item)
    }

    private companion object {
        const val VIEW_TYPE_ACTION = 1
        const val VIEW_TYPE_PROVIDER = 2
    }
}
