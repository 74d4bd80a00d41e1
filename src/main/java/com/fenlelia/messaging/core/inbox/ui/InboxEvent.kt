package com.fenlelia.messaging.core.inbox.ui

import com.fenlelia.messaging.core.conversation.data.model.ItemData

/**
 * Because the interface is sealed, a when expression over it must cover every event, so adding one
 * breaks such expressions until they handle it.
 */
internal sealed interface InboxEvent {
    /** Open a conversation. */
    data class NavigateToConversation(
        val partnerId: String,
        val itemData: ItemData,
    ) : InboxEvent
    data class NavigateToReport(
        val partnerId: String,
        val itemId: String,
        val itemType: String,
    ) : InboxEvent
    object OpenSearch : InboxEvent
    object OpenFilters : InboxEvent
    object OpenSettings : InboxEvent
    /**
     * A single delete carries the key of its conversation. A bulk delete only carries a count.
     */
    data class ConfirmDeleteConversation(val itemKey: InboxItemKey) : InboxEvent

    data class ConfirmDeleteSelectedConversations(
        val count: Int,
    ) : InboxEvent
    data class ConversationsDeleted(val count: Int) : InboxEvent
    data class UserBlocked(val partnerId: String) : InboxEvent
    object MarkAllRead : InboxEvent
    object ExitSelectionMode : InboxEvent
    object ClearSelection : InboxEvent
    object ScrollToTop : InboxEvent
    object ShowEmptyState : InboxEvent
    object LoadMore : InboxEvent
    object Refresh : InboxEvent
    object RetryLoad : InboxEvent
    object NavigateBack : InboxEvent
    object Dismiss : InboxEvent
}
