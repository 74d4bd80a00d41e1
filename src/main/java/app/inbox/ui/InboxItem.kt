/*
 * Holds the display data for one inbox conversation row, with its unread flag derived from the
 * unread count.
 */
package app.inbox.ui

import com.fenlelia.messaging.core.inbox.ui.InboxItemKey
import java.util.Date

/**
 * Represents a conversation item in the Inbox
 */
public data class InboxItem(
    val key: InboxItemKey,
    val itemImageUrl: String?,
    val avatarImageUrl: String?,
    val partnerName: String?,
    val isPartnerBlocked: Boolean,
    val itemName: String?,
    val messagePreview: String?,
    val attachmentCount: Int,
    val unreadMessagesCount: Int,
    val lastMessageDate: Date?,
    val isSelected: Boolean,
    val integrationIconResource: Int?,
    val integrationIconUrl: String?,
    val isTyping: Boolean,
    val isSelectedScreen: Boolean,
) {
    /**
     * Computed once at construction from unreadMessagesCount, so copy recomputes it: a count of 0
     * or -1 gives false, and 3 gives true.
     */
    val hasUnreadMessages: Boolean = unreadMessagesCount > 0
}
