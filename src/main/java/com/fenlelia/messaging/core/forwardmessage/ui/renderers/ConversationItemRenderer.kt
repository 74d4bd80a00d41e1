/*
 * Fills one inbox row layout from a conversation, its partner and optional integration info, and
 * hands the conversation back when the row is clicked. The Builder keeps the settings shared by
 * all rows, and build creates one renderer per row view, each binding its view once on
 * construction. render may run repeatedly on the same renderer, so it sets every view it touches
 * each time, and onViewRecycled cancels the three image loads that render starts.
 */
package com.fenlelia.messaging.core.forwardmessage.ui.renderers

import android.view.View
import com.bumptech.glide.RequestManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.data.utils.MessagingElapsedTimeDisplay
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.ConversationModel
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.PartnerModel
import com.fenlelia.messaging.core.databinding.McInboxItemViewBinding
import com.fenlelia.messaging.core.integration.data.model.IntegrationInfo

/**
 * Draws a conversation in the inbox row layout: partner, item, last message and, when selected,
 * the check mark; a click hands the conversation back.
 */
class ConversationItemRenderer private constructor(
    itemLayoutView: View,
    private val imageResourceProvider: MessagingImageResourceProvider,
    private val imageLoader: RequestManager,
    private val isActiveDisplayAvatars: Boolean,
    private val elapsedTimeDisplay: MessagingElapsedTimeDisplay,
    private val onConversationClicked: (ConversationModel) -> Unit,
) {
    /**
     * Bound once so every render reuses the same view references.
     */
    private val binding = McInboxItemViewBinding.bind(itemLayoutView)

    fun render(
        conversation: ConversationModel,
        partner: PartnerModel,
        integrationInfo: IntegrationInfo?,
        isConversationSelected: Boolean,
    ) {
        binding.mcConversationPartnerName.text = partner.name
        binding.mcItemTitle.text = conversation.itemName ?: binding.root.context.getString(R.string.mc_inbox_item_not_available)
        // Elapsed time and preview are joined only when present: a date and the preview "Hi" give
        // the time text, " · " and "Hi"; with both null the text is empty.
        binding.mcMessagePreview.text = listOfNotNull(
            conversation.lastMessageDate?.let(elapsedTimeDisplay::elapsedTimeToString),
            conversation.lastMessagePreview,
        ).joinToString(" · ")
        binding.mcCounterBubble.visibility = View.GONE
        binding.mcItemViewExpandMore.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the avatar's space, so the row does not shift when
        // selection hides it.
        binding.mcImageAvatar.visibility = if (isActiveDisplayAvatars && !isConversationSelected) View.VISIBLE else View.INVISIBLE
        binding.mcInboxItemSelected.alpha = if (isConversationSelected) 1f else 0f
        binding.mcItemLinearLayout.isSelected = isConversationSelected
        imageLoader.load(partner.profilePictureUrl).circleCrop().placeholder(imageResourceProvider.placeHolderAvatar).into(binding.mcImageAvatar)
        imageLoader.load(conversation.itemImage).centerCrop().placeholder(imageResourceProvider.placeHolderAd).into(binding.mcItemImage)
        when {
            // A custom image resource wins over the URL; the URL gets its extension appended, or
            // nothing when that is null.
            integrationInfo?.integrationCustomImage != null -> binding.mcInboxBadge.setImageResource(integrationInfo.integrationCustomImage)
            integrationInfo?.integrationImageUrl != null -> imageLoader.load(integrationInfo.integrationImageUrl + (integrationInfo.integrationIconUrlExtension ?: "")).into(binding.mcInboxBadge)
        }
        // The badge is shown for any non-null integration info, even one with neither image set.
        binding.mcInboxBadge.visibility = if (integrationInfo == null) View.GONE else View.VISIBLE
        // Set on each render so a click reports the conversation last rendered.
        binding.root.setOnClickListener { onConversationClicked(conversation) }
    }

    /**
     * Clearing the pending loads keeps a late image from landing in a view that now shows another
     * conversation.
     */
    fun onViewRecycled() {
        imageLoader.clear(binding.mcImageAvatar)
        imageLoader.clear(binding.mcItemImage)
        imageLoader.clear(binding.mcInboxBadge)
    }

    /**
     * Holds the settings every row shares; build makes the renderer of one row.
     */
    class Builder(
        private val imageResourceProvider: MessagingImageResourceProvider,
        private val imageLoader: RequestManager,
        private val isActiveDisplayAvatars: Boolean,
        private val isActiveReportUser: Boolean,
        private val elapsedTimeDisplay: MessagingElapsedTimeDisplay,
    ) {
        fun build(itemLayoutView: View, onConversationClicked: (ConversationModel) -> Unit) = ConversationItemRenderer(
            itemLayoutView,
            imageResourceProvider,
            imageLoader,
            isActiveDisplayAvatars,
            elapsedTimeDisplay,
            onConversationClicked,
        )
    }
}
