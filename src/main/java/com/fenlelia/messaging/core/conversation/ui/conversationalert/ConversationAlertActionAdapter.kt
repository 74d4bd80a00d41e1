/*
 * Shows the actions of one ConversationAlert as text buttons, styled by the alert's type.
 * syncConversationAlertActions replaces the whole alert and refreshes all rows. Each click hands
 * its action to the ConversationAlertActionClickUi.
 */
package com.fenlelia.messaging.core.conversation.ui.conversationalert

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction

/**
 * The action buttons of the conversation alert shown on top of the conversation.
 */
class ConversationAlertActionAdapter(
    private val conversationAlertActionClickUi: ConversationAlertActionClickUi,
) : RecyclerView.Adapter<ConversationAlertActionAdapter.ViewHolder>() {

    /**
     * Null until the first sync, which gives zero rows. After that, the row count follows this
     * alert's action list.
     */
    private var conversationAlert: ConversationAlert? = null

    fun syncConversationAlertActions(conversationAlert: ConversationAlert) {
        this.conversationAlert = conversationAlert
        // A new alert can change both the actions and the type, and the type styles every row, so
        // all rows rebind.
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = conversationAlert?.actions?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mc_conversation_alert_action_item, parent, false) as TextView
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val alert = conversationAlert ?: return
        // The position is within range because getItemCount reads the same actions list.
        val action = alert.actions[position]
        holder.bind(action, alert.type)
    }

    inner class ViewHolder(private val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bind(action: ConversationAlertAction, alertType: String) {
            textView.text = action.text
            // The style is looked up on every bind from the alert type, so the rows of a newly
            // synced alert are restyled when they rebind.
            TextViewCompat.setTextAppearance(textView, MessagingUI.conversationAlertResourceProvider.getActionTextStyle(alertType))
            textView.setOnClickListener { conversationAlertActionClickUi.showConversationAlertWebView(action) }
        }
    }
}
