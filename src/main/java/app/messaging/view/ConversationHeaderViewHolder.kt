/*
 * Binds a conversation header model to a title, a content and a "show more" text view, and handles
 * taps on the header container. Each text view is hidden when its text is null or empty. A tap
 * does nothing while the location message handler reports selection mode. Otherwise a tracking
 * event is built from the header's text, item, conversation and partner fields and published on
 * the event bus, and then the optional header repository is told of the click. The click listener
 * reads the model stored by bind, so bind must run before any tap.
 */
package app.messaging.view

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.conversation2.LocationMessageHandler
import app.events.EventBus
import app.messaging.ui.ConversationHeaderRepository
import app.rtm.event.ConversationEventBuilder
import app.rtm.event.EventBuilder
import app.rtm.event.TrackingEvent
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel

class ConversationHeaderViewHolder(

    container: View,

    private val headerClickListener: ConversationHeaderRepository?,

    private val messageClickListener: LocationMessageHandler,

    private val trackerManager: EventBus
) : BindableViewHolder<ConversationHeaderModel>(container) {
    private val contentView: TextView = container.findViewById(R.id.mc_conversation_header_content)
    private val showMoreView: TextView = container
        .findViewById(R.id.mc_conversation_header_show_more)

    private val titleView: TextView = container.findViewById(R.id.mc_conversation_header_title)

    private val containerView: LinearLayout = container
        .findViewById(R.id.mc_conversation_header_container)
    /**
     * Set only in bind; a tap before the first bind throws UninitializedPropertyAccessException
     * when the listener reads it.
     */
    private lateinit var headerModel: ConversationHeaderModel

    init {
        containerView.setOnClickListener {
            handleClick(view = it, headerModel = headerModel)
        }
    }

    /**
     * Finishes the builder with the header-specific fields and publishes the result through track.
     */
    private fun sendEvent(
        eventBuilder: EventBuilder,

        conversationHeader: ConversationHeaderModel
    ) {

        val trackingEvent =
            buildEvent(
                eventBuilder,
                conversationHeader = conversationHeader
            ).build()
        track(event = trackingEvent)
    }

    private fun buildEvent(

        eventBuilder: EventBuilder,

        conversationHeader: ConversationHeaderModel
    ): EventBuilder {

        // Item type and id are added only when the header carries a conversation item. If itemId
        // returns null, the elvis falls back to the builder reference held before this step.
        var qualifiedEventBuilder = eventBuilder
        val conversationItemDetails = conversationHeader.conversationItem
        if (conversationItemDetails != null) {
            qualifiedEventBuilder =
                qualifiedEventBuilder
                    .itemType(conversationItemDetails.type)
                    .itemId(conversationItemDetails.id) ?: qualifiedEventBuilder
        }
        return qualifiedEventBuilder
            .conversationId(conversationHeader.conversationId)
            .partnerId(conversationHeader.partnerId)
            .adPosition(0)
    }

    private fun handleClick(view: View, headerModel: ConversationHeaderModel) {
        // Taps during selection mode are swallowed, with no event and no repository call.
        if (!messageClickListener.isInSelectionMode()) {

            sendEvent(
                eventBuilder = ConversationEventBuilder.Builder()
                    .title(headerModel.title)
                    .content(headerModel.content)
                    .showMoreText(headerModel.showMoreText)
                    .eventType(6),

                conversationHeader = headerModel
            )
            // Runs after the event is published. When no repository was supplied, a tap only
            // produces the tracking event.
            headerClickListener?.onHeaderClick(view, headerModel)
        }
    }

    private fun track(event: TrackingEvent) {
        trackerManager.publish(event = event)
    }

    override fun bind(item: ConversationHeaderModel) {
        headerModel = item
        titleView.text = item.title
        titleView.visibility = if (item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The icon is drawn at the start (left) of the title. When icon is null, the title's
        // compound drawables are left as they were.
        headerModel.icon?.let {
            titleView.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
        }

        contentView.text = headerModel.content
        contentView.visibility = if (item.content.isNullOrEmpty()) View.GONE else View.VISIBLE

        showMoreView.text = headerModel.showMoreText
        showMoreView.visibility = if (item.showMoreText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
