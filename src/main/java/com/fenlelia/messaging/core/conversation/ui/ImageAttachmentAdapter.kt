/*
 * Shows a message's image attachments in a RecyclerView, either as one wide image or as a set of
 * square thumbnails. submitList diffs the new items against the current ones and swaps them in.
 * bind then sets visibility, the extra-images counter, the image source and the shape. Image
 * loading goes through the shared Glide RequestManager. Clicks and long clicks are passed to
 * callbacks given to the constructor.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.utils.MessagingImageResourceProvider
import com.fenlelia.messaging.core.common.ui.utils.context
import com.fenlelia.messaging.core.common.ui.utils.setCornerSizes
import com.fenlelia.messaging.core.conversation.ui.presenters.ImageAttachmentItem
import com.fenlelia.messaging.core.databinding.McConversationMessageImageBinding
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.shape.ShapeAppearanceModel

class ImageAttachmentAdapter(
    private val resourceProvider: MessagingImageResourceProvider,
    private val requestManager: RequestManager,
    private val onItemClicked: (position: Int) -> Unit,
    private val onItemLongClicked: (view: View) -> Unit
) : RecyclerView.Adapter<ImageAttachmentAdapter.AttachmentViewHolder>() {

    /**
     * Replaced by reference in submitList; the caller's list itself is kept, not copied.
     */
    private var items = emptyList<ImageAttachmentItem>()

    override fun getItemCount(): Int = items.size

    fun submitList(newItems: List<ImageAttachmentItem>) {
        // The callback reads the items field when the diff runs, and calculateDiff runs here,
        // before items is reassigned below, so the old side is still the previous list.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                items[oldItemPosition] == newItems[newItemPosition]

            // Rows are matched by id; areContentsTheSame then uses == to decide whether a matched
            // row needs rebinding.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                items[oldItemPosition].id == newItems[newItemPosition].id

            override fun getNewListSize(): Int = newItems.size

            override fun getOldListSize(): Int = items.size
        })
        items = newItems
        result.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val binding = McConversationMessageImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AttachmentViewHolder(
            binding = binding,
            requestManager = requestManager,
            resourceProvider = resourceProvider
        ).apply {
            // Skips clicks on a holder that is no longer bound to a position. When the clicked
            // item has extra images, position 0 is reported instead of its own, so a click on
            // position 3 reports 0.
            itemView.setOnClickListener { bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onItemClicked(if (items[it].hasExtraImages) 0 else it) } }
            itemView.setOnLongClickListener {
                onItemLongClicked(itemView)
                true
            }
        }
    }

    class AttachmentViewHolder(
        private val binding: McConversationMessageImageBinding,
        private val requestManager: RequestManager,
        private val resourceProvider: MessagingImageResourceProvider
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Checks run in order, so loading wins over error, and error wins over tap-to-download.
         * Only an item with none of these flags loads its file.
         */
        private fun updateImage(item: ImageAttachmentItem) {
            when {
                item.isLoading -> {
                    // Cancels any Glide request still running for this recycled view, so an image
                    // for a previously bound item cannot land after the static drawable is set.
                    requestManager.clear(binding.mcMessageImage)
                    binding.mcMessageImage.setImageDrawable(null)
                }
                item.isError -> {
                    requestManager.clear(binding.mcMessageImage)
                    binding.mcMessageImage.setImageResource(resourceProvider.brokenAttachment)
                }
                item.isTapToDownload -> {
                    requestManager.clear(binding.mcMessageImage)
                    binding.mcMessageImage.setImageResource(resourceProvider.downloadAttachment)
                }
                else -> {
                    // Loads the local file, showing the placeholder until it arrives and the
                    // fallback drawable if the load fails.
                    requestManager
                        .load(item.imageFile)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(resourceProvider.placeHolderAttachment)
                        .error(resourceProvider.fallbackAttachment)
                        .into(binding.mcMessageImage)
                }
            }
        }

        private fun updateShapeForMultipleImages() {
            // Forces a fixed square size for grid thumbnails, replacing any full-width size set
            // earlier by the single-image path.
            binding.mcMessageImageContainer.updateLayoutParams {
                val size = itemView.resources.getDimensionPixelSize(R.dimen.mc_conversation_image_message_item_size)
                width = size
                height = size
            }

            // The same style is passed as both style and overlay. The resulting model is set on
            // both the image and its shadow so their outlines match.
            ShapeAppearanceModel.builder(
                itemView.context,
                R.style.mcConversationImageMessageImageShapeAppearance,
                R.style.mcConversationImageMessageImageShapeAppearance
            ).build().run {
                binding.mcMessageImage.shapeAppearanceModel = this
                binding.mcMessageImageShadow.shapeAppearanceModel = this
            }
        }

        private fun updateShapeForSingleImage(
            messageHasText: Boolean,
            messageIsDirectionIn: Boolean,
            messageIsSameGroup: Boolean
        ) {

            // A single image spans the full width at a fixed height.
            binding.mcMessageImageContainer.updateLayoutParams {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = itemView.resources.getDimensionPixelSize(R.dimen.mc_conversation_image_message_unique_item_height)
            }

            val smallRadius = itemView.resources.getDimension(R.dimen.mc_small_rounded_corner_image)
            val noRadius = itemView.resources.getDimension(R.dimen.mc_bubble_no_rounded_corner_image)
            // With text below the image this corner gets no rounding, for example 0f when
            // messageHasText is true, and smallRadius otherwise.
            val bigRadius = if (messageHasText) 0f else smallRadius

            // Built from the image's current model, so it starts from whatever shape this recycled
            // view had last.
            binding.mcMessageImage.shapeAppearanceModel
                .toBuilder()
                .apply {
                    // The four branches cover every combination of the two flags, so exactly one
                    // runs. For example, same group and incoming gives (noRadius, smallRadius,
                    // noRadius, bigRadius).
                    if (messageIsSameGroup && messageIsDirectionIn) {
                        setCornerSizes(noRadius, smallRadius, noRadius, bigRadius)
                    } else if (messageIsSameGroup && !messageIsDirectionIn) {
                        setCornerSizes(smallRadius, noRadius, bigRadius, noRadius)
                    } else if (!messageIsSameGroup && messageIsDirectionIn) {
                        setCornerSizes(smallRadius, smallRadius, noRadius, bigRadius)
                    } else if (!messageIsSameGroup && !messageIsDirectionIn) {
                        setCornerSizes(smallRadius, smallRadius, bigRadius, noRadius)
                    }
                }.build().run {
                    binding.mcMessageImage.shapeAppearanceModel = this
                    binding.mcMessageImageShadow.shapeAppearanceModel = this
                }
        }

        /**
         * Each bind sets every visual property, so nothing is left over from an item this holder
         * showed before.
         */
        fun bind(item: ImageAttachmentItem) {
            // Visibility
            binding.mcMessageImage.isVisible = !item.isLoading
            binding.mcProgressWheel.isVisible = item.isLoading
            // The shadow is hidden on the tile that shows the extra-images counter.
            binding.mcMessageImageShadow.isVisible = !item.isLoading && !item.hasExtraImages

            // Number of extra items
            val remainingText = lazy { context.getString(R.string.mc_conversation_message_image_remaining_items, item.extraImagesCount) }
            binding.mcMessageRemainingItemsText.text = if (item.hasExtraImages) remainingText.value else null

            updateImage(item)
            // Single images get the size and corners that depend on direction, grouping and text;
            // all other items get the square thumbnail shape.
            if (item.isSingleImage) updateShapeForSingleImage(
                item.messageHasText,
                item.messageIsDirectionIn,
                item.messageIsSameGroup
            ) else updateShapeForMultipleImages()
        }
    }
}
