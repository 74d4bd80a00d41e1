/*
 * Inflates the conversation menu and maps four item ids to one presenter action each. Those ids
 * return true and any other id returns false.
 */
package com.fenlelia.messaging.core.conversation

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter

/**
 * Being open, this class can be subclassed to override either method, for example to add items
 * before or after the default handling.
 */
open class DefaultConversationToolbarMenuProvider : ConversationToolbarMenuProvider {

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mc_conversation_menu, menu)
    }

    override fun onItemClicked(
        item: MenuItem,
        presenter: ConversationPresenter,
        request: ConversationRequest
    ) = when (item.itemId) {
        R.id.mc_conversation_block -> {
            presenter.blockUser()
            true
        }
        R.id.mc_conversation_unblock -> {
            presenter.unblockUser()
            true
        }
        R.id.mc_conversation_report -> {
            presenter.reportUser()
            true
        }
        R.id.mc_conversation_delete -> {
            // Delete only asks the presenter to check whether the conversation should be deleted,
            // and no deletion starts here.
            presenter.checkIfShouldDeleteConversation()
            true
        }
        else -> {
            false
        }
    }
}
