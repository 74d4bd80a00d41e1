package com.fenlelia.messaging.core.conversation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.InfoAreaClickedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.InfoAreaSeenEvent
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.common.ui.utils.ConversationHeaderProvider
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter

/**
 * The information box above the oldest message, filled by the host app's header provider.
 */
class InfoAreaAdapter(
    private val conversationHeaderProvider: ConversationHeaderProvider?,
    private val conversationPresenter: ConversationPresenter,
    private val trackerManager: TrackerManager,
) : UpdatableAdapter<InfoAreaAdapter.ViewHolder, ConversationHeaderModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mc_conversation_info_area, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        get(position)?.let(holder::bind)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.mc_info_area_title)
        private val content: TextView = itemView.findViewById(R.id.mc_info_area_content)
        private val showMore: TextView = itemView.findViewById(R.id.mc_info_area_show_more)
        private val icon: ImageView = itemView.findViewById(R.id.mc_info_area_icon)

        fun bind(model: ConversationHeaderModel) {
            title.text = model.title
            content.text = model.content
            showMore.text = model.showMoreText
            showMore.visibility = if (model.showMoreText.isNullOrEmpty()) View.GONE else View.VISIBLE
            model.icon?.let(icon::setImageResource)
            icon.visibility = if (model.icon == null) View.GONE else View.VISIBLE
            itemView.setOnClickListener {
                conversationHeaderProvider?.onHeaderClicked(it, model)
                trackerManager.trackEvent(
                    InfoAreaClickedEvent(
                        itemType = conversationPresenter.request.itemType,
                        itemId = conversationPresenter.request.itemId,
                        partnerId = conversationPresenter.request.partnerId,
                        conversationId = conversationPresenter.request.conversationId,
                        infoAreaTitle = model.title,
                        infoAreaContent = model.content,
                        infoAreaShowMoreText = model.showMoreText,
                    )
                )
            }
            trackerManager.trackEvent(
                InfoAreaSeenEvent(
                    itemType = conversationPresenter.request.itemType,
                    itemId = conversationPresenter.request.itemId,
                    partnerId = conversationPresenter.request.partnerId,
                    conversationId = conversationPresenter.request.conversationId,
                    infoAreaTitle = model.title,
                    infoAreaContent = model.content,
                )
            )
        }
    }
}
