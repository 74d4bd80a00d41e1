/*
 * Backs the list of action buttons inside one conversation alert. updateAlert swaps in a new alert
 * and its actions and animates the change through DiffUtil, while onBindViewHolder pairs each
 * action with the stored alert's id, type and title.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.conversation2.DiffCallback
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction
import timber.log.Timber

class ConversationAlertAdapter(
    private val conversationAlertActionClickUi: AdStateRepository
) : RecyclerView.Adapter<ConversationAlertViewHolder>() {

    private val actions = ArrayList<ConversationAlertAction>()
    /**
     * Only read in onBindViewHolder, which cannot run before updateAlert assigns it, because
     * actions stays empty, and the item count stays zero, until then.
     */
    private lateinit var alert: ConversationAlert

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationAlertViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ConversationAlertViewHolder(layoutInflater, parent, conversationAlertActionClickUi)
    }

    override fun onBindViewHolder(holder: ConversationAlertViewHolder, position: Int) {
        val action = actions[position]
        holder.bindAction(alert.id, alert.type, alert.title, action)
    }

    override fun getItemCount() = actions.size

    fun updateAlert(newAlert: ConversationAlert) {
        try {
            // The diff must be computed against the old list before it is cleared, and dispatched
            // only after the new actions are in place.
            val diff = DiffUtil.calculateDiff(DiffCallback(actions, newAlert.actions))
            alert = newAlert
            actions.clear()
            actions.addAll(newAlert.actions)
            diff.dispatchUpdatesTo(this)
        } catch (e: NullPointerException) {
            Timber.tag("MESSAGING_TAG").e(e, "syncConversationAlertActions(..) NullPointerException $newAlert")
        }
    }
}
