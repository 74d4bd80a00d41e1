/*
 * Contract for building a conversation header model from an item or from conversation and partner
 * ids, all nullable, and for handling header clicks. Building suspends, so it must run in a
 * coroutine.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.view.View

import com.fenlelia.messaging.core.conversation.data.model.ConversationItem
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel

interface ConversationHeaderProvider {

    fun onHeaderClicked(view: View?, conversationHeaderModel: ConversationHeaderModel?)

    suspend fun provideConversationHeaderModel(
        conversationItem: ConversationItem?,
        conversationId: String?,
        partnerId: String?
    ): ConversationHeaderModel?
}
