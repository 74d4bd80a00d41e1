/*
 * Shows one alert action as tappable text and forwards taps to its own
 * ConversationAlertActionHandler, created through the shared messaging UI config with this holder
 * passed as the Ui. Because the holder implements that Ui, a rejected url shows a long Snackbar
 * anchored on the item view.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction
import com.google.android.material.snackbar.Snackbar
import app.locator.MessagingUiConfigHolder
import app.messaging.ui.itemContext

class ConversationAlertViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    conversationAlertActionClickUi: AdStateRepository
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.mc_conversation_alert_action, parent, false)),
    ConversationAlertActionHandler.Ui {

    private var actionText: TextView = itemView.findViewById(R.id.mc_conversation_alert_action_text)
    /**
     * Created once per holder and reused across binds, so a recycled holder keeps the same
     * handler.
     */
    private val presenter = MessagingUiConfigHolder.instance.uiSettings.createAlertActionHandler(this, conversationAlertActionClickUi, itemContext)

    override fun showInvalidUrlError() {
        Snackbar.make(itemView, R.string.conversation_alert_url_not_valid_error, Snackbar.LENGTH_LONG).show()
    }

    fun bindAction(alertId: String, alertType: String, alertTitle: String, action: ConversationAlertAction) {
        val styleProvider = MessagingUiConfigHolder.instance.conversationConfig
        actionText.text = action.text
        TextViewCompat.q(actionText, styleProvider.tintFor(alertType))
        // Replacing the listener on every bind makes a recycled holder report the action it
        // currently shows rather than an earlier one.
        actionText.setOnClickListener { onActionClicked(alertId, alertType, alertTitle, action) }
    }

    private fun onActionClicked(alertId: String, alertType: String, alertTitle: String, action: ConversationAlertAction) {
        presenter.onAlertActionClicked(alertId, alertType, alertTitle, action)
    }
}
