/*
 * Shows inbox items in a RecyclerView list: submitted lists are diffed by InboxDiffCallback, and
 * each view holder is built once with the shared image loader, providers, display flags and click
 * callbacks. Binding always goes through the payload overload, which reduces the payloads
 * RecyclerView passes into one InboxItemPayload. That payload tells the holder which images to
 * reload and whether to animate a selection change. Row clicks report adapter positions, while the
 * menu and block actions report InboxItemKey values through the holder.
 */
package app.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.databinding.InboxItemBinding
import app.inbox.ui.InboxItem
import com.oblera.baseui.time.ElapsedTimeDisplay
import app.messaging.ui.ResourceProvider
import app.messaging.ui.TypefaceProvider
import com.fenlelia.messaging.core.inbox.ui.InboxItemKey
import com.bumptech.glide.RequestManager

class InboxAdapter(
    private val requestManager: RequestManager,
    private val resourceProvider: ResourceProvider,
    private val typefaceProvider: TypefaceProvider,
    private val elapsedTimeDisplay: ElapsedTimeDisplay,
    private val showAvatarImage: Boolean,
    private val showItemImage: Boolean,
    private val animateSelection: Boolean,
    private val showBlockOptions: Boolean,
    private val onItemDisplayed: (position: Int) -> Unit,
    private val onItemClicked: (position: Int) -> Unit,
    private val onItemLongClicked: (position: Int) -> Unit,
    private val onMenuItemClicked: (position: Int) -> Unit,
    private val onUnBlockClicked: (InboxItemKey) -> Unit,
    private val onBlockClicked: (InboxItemKey) -> Unit,
    private val onReportClicked: (InboxItemKey) -> Unit,
    private val onMarkAsReadClicked: (InboxItemKey) -> Unit,
    private val onDeleteClicked: (InboxItemKey) -> Unit
) : ListAdapter<InboxItem, InboxItemViewHolder>(
    InboxDiffCallback
) {

    /**
     * A full bind is sent through the payload path with a default payload: both images are marked
     * as changed and selection animation is off. The row is fully redrawn without animating.
     */
    override fun onBindViewHolder(holder: InboxItemViewHolder, position: Int) {
        onBindViewHolder(holder, position, mutableListOf<Any>(InboxDiffCallback.InboxItemPayload()))
    }

    override fun onBindViewHolder(
        holder: InboxItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Fires on every bind, including partial payload-only rebinds, so one item can be reported
        // as displayed several times.
        onItemDisplayed(position)
        val inboxItem = getItem(position)
        // Several queued payloads are merged first, so the holder applies one combined change set.
        holder.bind(inboxItem, InboxDiffCallback.reducePayloads(payloads))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InboxItemViewHolder {
        val binding = InboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = InboxItemViewHolder(
            binding = binding,
            requestManager = requestManager,
            resourceProvider = resourceProvider,
            typefaceProvider = typefaceProvider,
            elapsedTimeDisplay = elapsedTimeDisplay,
            showAvatarImage = showAvatarImage,
            showItemImage = showItemImage,
            animateSelection = animateSelection,
            showBlockOptions = showBlockOptions,
            onMenuItemClicked = onMenuItemClicked,
            onUnblockClicked = onUnBlockClicked,
            onBlockClicked = onBlockClicked,
            onReportClicked = onReportClicked,
            onMarkAsReadClicked = onMarkAsReadClicked,
            onDeleteClicked = onDeleteClicked
        )
        // The position is read when the click happens, not when the holder is created, because a
        // holder is reused for different positions over its life.
        binding.root.setOnClickListener(View.OnClickListener { onItemClicked(holder.bindingAdapterPosition) })
        binding.root.setOnLongClickListener {
            onItemLongClicked(holder.bindingAdapterPosition)
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }
        return holder
    }
}
