/*
 * Inflates the conversation options menu and routes each selected item to a presenter action. The
 * class is open so that subclasses can change the menu or the routing.
 */
package app.conversation.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import app.conversation.input.ConversationPresenter
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

open class ConversationMenuHandler : ConversationMenuCallback {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mc_conversation_menu, menu)
    }

    override fun onMenuItemSelected(item: MenuItem, presenter: ConversationPresenter, request: ConversationRequest): Boolean {
        return when (item.itemId) {
            // Each handled item calls its presenter method and yields true to mark the selection
            // as consumed; any other id returns false so other handlers still get it. The request
            // argument is not used here.
            R.id.mc_conversation_block -> presenter.blockUser().let { true }
            R.id.mc_conversation_unblock -> presenter.unblockUser().let { true }
            R.id.mc_conversation_report -> presenter.openPartnerChat().let { true }
            R.id.mc_conversation_delete -> presenter.checkIntegration().let { true }
            else -> false
        }
    }

}
