/*
 * Shows one message template's text in a list row and reports it to a MessageTemplateTracker,
 * which the shared UI settings build from the given action.
 */
package app.messaging.template

import android.view.View
import android.widget.TextView
import app.conversation.input.MessageTemplateTracker
import app.locator.MessagingUiConfigHolder
import app.viewholder.BindableViewHolder
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate

class MessageTemplateViewHolder(container: View, messageTemplateAction: MessageTemplateAction) :
    BindableViewHolder<MessageTemplate>(container) {

    private val textView = container.findViewById<TextView>(R.id.mc_text_view_message_template)
    val presenter : MessageTemplateTracker = MessagingUiConfigHolder.instance.uiSettings.createMessageTemplateTracker(messageTemplateAction)
    /**
     * Holds the last bound item, so the click listener set once in init reports the template shown
     * now rather than one from creation time. It stays null until bind runs.
     */
    private var template: MessageTemplate? = null

    init {
        textView.setOnClickListener {
            template?.let { presenter.reportTemplateShown(it) }
        }
    }

    override fun bind(item: MessageTemplate) {
        template = item
        item?.let { presenter.trackTemplateShown(item) }

        textView.text = template?.text
    }

}
