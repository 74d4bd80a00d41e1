/*
 * Lists the one-off events the inbox screen sends to its UI: where to navigate, delete
 * confirmations and results, block and unblock outcomes, and errors split by cause.
 */
package com.fenlelia.messaging.core.inbox.ui

import com.fenlelia.messaging.core.conversation.data.model.ItemData

sealed interface InboxEvent {
    data class NavigateToConversation(
        val partnerId: String,
        val itemData: ItemData,
    ) : InboxEvent
    data class NavigateToReport(
        val partnerId: String,
        val itemId: String,
        val itemType: String,
    ) : InboxEvent
    object NavigateToAutoReplies : InboxEvent
    /**
     * Asks the UI to confirm deleting the single conversation that the partner, item and item type
     * key identifies.
     */
    data class ConfirmDeleteConversation(val itemKey: InboxItemKey) : InboxEvent

    /**
     * Carries only how many conversations are selected, not which ones.
     */
    data class ConfirmDeleteSelectedConversations(
        val count: Int,
    ) : InboxEvent
    /**
     * count is the number of conversations removed.
     */
    data class ConversationsDeleted(val count: Int) : InboxEvent
    data class UserBlocked(val partnerId: String) : InboxEvent
    object UserUnblocked : InboxEvent
    object ConversationsInitialised : InboxEvent
    object IntegrationBlockError : InboxEvent
    object IntegrationDeleteError : InboxEvent
    object IntegrationSelectError : InboxEvent
    object ActionRequiresConnectivity : InboxEvent
    object ConnectivityLost : InboxEvent
    object BlockError : InboxEvent
    object UnblockError : InboxEvent
    object DeleteError : InboxEvent
    object GenericError : InboxEvent
    object ConnectivityError : InboxEvent
}
