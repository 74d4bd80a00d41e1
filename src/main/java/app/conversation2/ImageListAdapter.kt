/*
 * Shows a message's image attachments as RecyclerView tiles and passes taps and long presses back
 * to the caller. The list changes only through submitList, which diffs the old and new lists by id
 * and by content and then dispatches the resulting updates. Each ImageViewHolder sets the
 * visibility of the image, progress wheel and shadow from the item's loading and extra-image
 * flags. It then either shows a static state or starts an image request, and sets the tile's size
 * and corner shape. Click listeners are attached once per holder when it is created and look up
 * the current position each time they fire.
 */
package app.conversation2

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.conversation.input.ImageAttachmentItem
import app.databinding.MessageImageBinding
import app.messaging.ui.ResourceProvider
import app.messaging.ui.itemContext
import app.messaging.ui.setCornerRadii
import com.fenlelia.messaging.core.R
import com.bumptech.glide.RequestManager
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Adapter class for displaying image list
 */
internal class ImageListAdapter(
    private val resourceProvider: ResourceProvider,
    private val requestManager: RequestManager,
    private val onItemClicked: (itemPosition: Int) -> Unit,
    private val onItemLongClicked: (itemView: View) -> Unit
) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    /**
     * Holds one tile's view binding, and receives the RequestManager and ResourceProvider from the
     * adapter, so every tile shares the same loader and icons.
     */
    internal class ImageViewHolder(
        private val binding: MessageImageBinding,
        private val requestManager: RequestManager,
        private val resourceProvider: ResourceProvider
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ImageAttachmentItem) {
            binding.image.visibility = if (!item.isLoading) VISIBLE else GONE
            binding.progressWheel.visibility = if (item.isLoading) VISIBLE else GONE
            
            // The shadow is shown while the item is loading, and after loading only on a tile that
            // carries an extra-images count.
            binding.imageShadow.visibility = if (item.isLoading) {
                VISIBLE
            } else {
                if (item.hasExtraImages) VISIBLE else GONE
            }
            
            // Because the string is lazy, getString runs only when hasExtraImages is true;
            // otherwise the text is set to null so a recycled holder does not keep an earlier
            // count.
            val remainingItems = lazy {
                itemContext.getString(
                    R.string.mc_conversation_message_image_remaining_items,
                    item.extraImagesCount
                )
            }

            binding.remainingItemsText.text = if (item.hasExtraImages) remainingItems.value else null

            bindImage(item)

            if (item.isSingleImage) {
                applyGroupedLayout(item.messageHasText, item.messageIsDirectionIn, item.messageIsSameGroup)
            } else {
                applySingleImageLayout()
            }
        }

        /**
         * The branches are checked in order, so loading wins over error and error wins over
         * tap-to-download. Each static state first clears any pending request on the view, so a
         * load started by an earlier bind cannot land after the static drawable is set.
         */
        private fun bindImage(item: ImageAttachmentItem) {
            when {
                item.isLoading -> {
                    requestManager.clear(binding.image)
                    binding.image.setImageDrawable(null)
                }
                item.isError -> {
                    requestManager.clear(binding.image)
                    binding.image.setImageResource(resourceProvider.errorIcon)
                }
                item.isTapToDownload -> {
                    requestManager.clear(binding.image)
                    binding.image.setImageResource(resourceProvider.tapToDownloadIcon)
                }
                else -> {
                    // Only an item that is not loading, not in error and not waiting for download
                    // reaches this request chain, which ends by targeting binding.image.
                    requestManager
                        .r(item.imageFile)
                        .g(w5.j_2.b)
                        .a0(resourceProvider.placeholder)
                        .j(resourceProvider.errorDrawable)
                        .into(binding.image)
                }
            }
        }

        /**
         * Makes the container a square from one dimension and gives both the image and the shadow
         * the shape from the style, so their outlines match.
         */
        private fun applySingleImageLayout() {
            val container = binding.container
            val layoutParams = container.layoutParams
            layoutParams.width = itemView.resources.getDimensionPixelSize(R.dimen.mc_conversation_image_message_item_size)
            layoutParams.height = itemView.resources.getDimensionPixelSize(R.dimen.mc_conversation_image_message_item_size)
            // Assigning layoutParams back to the container is what makes the view request a new
            // layout; changing the object's fields alone would not.
            container.layoutParams = layoutParams

            ShapeAppearanceModel
                .builder(
                    itemView.context,
                    R.style.mcConversationImageMessageImageShapeAppearance,
                    R.style.mcConversationImageMessageImageShapeAppearance
                )
                .build()
                .also {
                    binding.image.shapeAppearanceModel = it
                    binding.imageShadow.shapeAppearanceModel = it
                }
        }

        /**
         * Stretches the container to full width with a fixed height and builds the corners from
         * the image's current shape. bottomRightCornor is 0 when the message also has text and
         * defaultRadius otherwise, and it is passed fourth for incoming messages and third for
         * outgoing ones. For example, same group, incoming, with text gives (largeRounded,
         * defaultRadius, largeRounded, 0).
         */
        private fun applyGroupedLayout(messageHasText: Boolean, messageIsDirectionIn: Boolean, messageIsSameGroup: Boolean) {
            val container = binding.container
            val layoutParams = container.layoutParams
            layoutParams.width = LayoutParams.MATCH_PARENT
            layoutParams.height = itemView.resources.getDimensionPixelSize(R.dimen.mc_conversation_image_message_unique_item_height)
            container.layoutParams = layoutParams

            val defaultRadius = itemView.resources.getDimension(R.dimen.mc_small_rounded_corner_image)
            val largeRounded = itemView.resources.getDimension(R.dimen.mc_bubble_no_rounded_corner_image)
            val bottomRightCornor =  if (messageHasText) {
                0f
            } else {
                defaultRadius
            }

            val shapeBuilder = binding.image.shapeAppearanceModel.toBuilder()

            // The four branches cover every combination of group and direction, so exactly one
            // setCornerRadii call runs.
            when {
                messageIsSameGroup && messageIsDirectionIn -> shapeBuilder.setCornerRadii(largeRounded, defaultRadius, largeRounded, bottomRightCornor)
                messageIsSameGroup && !messageIsDirectionIn -> shapeBuilder.setCornerRadii(defaultRadius, largeRounded, bottomRightCornor, largeRounded)
                !messageIsSameGroup && messageIsDirectionIn -> shapeBuilder.setCornerRadii(defaultRadius, defaultRadius, largeRounded, bottomRightCornor)
                !messageIsSameGroup && !messageIsDirectionIn -> shapeBuilder.setCornerRadii(defaultRadius, defaultRadius, bottomRightCornor, largeRounded)
            }

            shapeBuilder.build().let {
                binding.image.shapeAppearanceModel = it
                binding.imageShadow.shapeAppearanceModel = it
            }
        }
    }

    /**
     * The current list, which only submitList replaces; holder positions index into it.
     */
    private var items: List<ImageAttachmentItem> = listOf()

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) = holder.bind(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = MessageImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ImageViewHolder(binding, requestManager, resourceProvider)

        holder.itemView.setOnClickListener { handleClick(holder, it) }
        holder.itemView.setOnLongClickListener { handleLongClick(holder, it) }

        return holder
    }

    private fun handleClick(holder: ImageViewHolder, view: View) {
        // The position is read when the click happens because the holder may have moved since it
        // was created; NO_POSITION means the item is pending removal or rebind, so the click is
        // dropped.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        // An item that carries extra images reports position 0 instead of its own, so tapping such
        // a tile at position 3 calls onItemClicked(0).
        onItemClicked(if (items[position].hasExtraImages) 0 else position)
    }

    /**
     * Always consumes the long press by returning true after the item view is passed to the
     * callback.
     */
    private fun handleLongClick(holder: ImageViewHolder, view: View): Boolean = onItemLongClicked(holder.itemView).let { true }

    override fun getItemCount(): Int = items.size

    fun submitList(newItems: List<ImageAttachmentItem>) {
        val callback = object : DiffUtil.Callback() {
            override fun getNewListSize(): Int = newItems.size

            override fun getOldListSize(): Int = items.size

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = items[oldItemPosition] == newItems[newItemPosition]

            // Identity is decided by id and content by full equality, so an item with the same id
            // but changed fields is reported as changed, not as removed and inserted.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = items[oldItemPosition].id == newItems[newItemPosition].id
        }

        // The diff must be computed while items still holds the old list, because the callback
        // reads it; assigning newItems first would compare the new list with itself.
        val diff = DiffUtil.calculateDiff(callback)

        items = newItems

        // Dispatching after the swap means that when RecyclerView rebinds from the notify calls,
        // items already has the new contents and size.
        diff.dispatchUpdatesTo(this)
    }
}
