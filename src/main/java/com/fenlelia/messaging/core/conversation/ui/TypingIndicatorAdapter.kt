/*
 * Shows the footer rows built from ConversationFooterModel items. Each view holder is the Ui of a
 * FooterPresenter made by the injected factory, and binding hands the model to that presenter's
 * render. A non-empty sync scrolls to position 0 when the top row was in view. A tap on the avatar
 * goes to ConversationPresenter.onAvatarToolbarClicked, which opens the partner's profile.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.conversation.ui.model.ConversationFooterModel
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.FooterPresenter

/**
 * The "typing…" row below the newest message while the partner writes, with the partner's avatar.
 */
class TypingIndicatorAdapter(
    private val layoutManager: LinearLayoutManager,
    private val glideRequestManager: RequestManager,
    private val conversationPresenter: ConversationPresenter,
    private val footerPresenterFactory: (FooterPresenter.Ui) -> FooterPresenter,
) : UpdatableAdapter<TypingIndicatorAdapter.ViewHolder, ConversationFooterModel>() {

    /**
     * Holds every presenter the factory built, released together in onDestroy.
     */
    private val presenters = mutableListOf<FooterPresenter>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.mc_conversation_typing_indicator, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        get(position)?.let(holder.presenter::render)
    }

    override fun syncList(newList: List<ConversationFooterModel>) {
        // The base sync runs first, so the scroll check below sees the new rows.
        super.syncList(newList)
        // An empty list never scrolls, so removing the indicator leaves the position alone. With
        // rows present and the first visible position at 0 or -1, the list jumps to 0.
        if (newList.isNotEmpty() && layoutManager.findFirstVisibleItemPosition() <= 0) {
            layoutManager.scrollToPosition(0)
        }
    }

    override fun onDestroy() {
        presenters.forEach { it.onDestroy() }
        presenters.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), FooterPresenter.Ui {
        private val avatar: ImageView = itemView.findViewById(R.id.mc_typing_avatar)
        /**
         * Public so that onBindViewHolder can pass each model to it. Built once per holder.
         */
        val presenter: FooterPresenter = footerPresenterFactory(this).also { presenters += it }

        init {
            // Set once per holder, because the action does not depend on the bound model.
            avatar.setOnClickListener { conversationPresenter.onAvatarToolbarClicked() }
        }

        override fun displayAvatar(display: Boolean) {
            avatar.visibility = if (display) View.VISIBLE else View.GONE
        }

        override fun setAvatarUrl(url: String?) {
            glideRequestManager.load(url)
                .circleCrop()
                .placeholder(MessagingUI.imageResourceProvider.placeHolderAvatar)
                .into(avatar)
        }
    }
}
