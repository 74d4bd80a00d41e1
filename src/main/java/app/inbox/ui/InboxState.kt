package app.inbox.ui

import com.fenlelia.messaging.core.inbox.data.AutoReplyBar

/**
 * Represents general conversation list status
 */
public data class InboxState(
    val items: List<InboxItem> = emptyList(),
    val selectedItemsCount: Int = 0,
    val isSelectionMode: Boolean = false,
    val hasAnyUnreadConversation: Boolean = false,
    val areSelectedConversationsUnread: Boolean = false,
    val loginRequired: Boolean = false,
    val loading: Boolean = true,
    val hasSelectedScreen: Boolean = false,
    val autoReplyBar: AutoReplyBar? = null,
)
