/*
 * Declares how a conversation screen fills its toolbar menu and passes a tapped item, with the
 * presenter and current request, to an implementation.
 */
package com.fenlelia.messaging.core.conversation

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter

interface ConversationToolbarMenuProvider {
    fun onCreateMenu(menu: Menu, inflater: MenuInflater)
    fun onItemClicked(item: MenuItem, presenter: ConversationPresenter, request: ConversationRequest): Boolean
}
