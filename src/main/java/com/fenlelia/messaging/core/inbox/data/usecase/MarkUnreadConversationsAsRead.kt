/*
 * Takes a single snapshot of the stored conversations and marks the unread ones as read one after
 * another, returning success only when every call succeeds.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.conversation.data.usecase.MarkConversationAsRead
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import kotlinx.coroutines.flow.first

/**
 * Marks as read every stored conversation that has unread messages; the first failure ends it.
 */
class MarkUnreadConversationsAsRead(
    private val inboxRepository: InboxRepository,
    private val markConversationAsRead: MarkConversationAsRead,
) {
    suspend operator fun invoke(): Result<Unit> {
        // Unread conversations without a server ID are skipped; the return inside onFailure leaves
        // invoke at once, so later ones stay unread.
        inboxRepository.getConversationListFromDatabase().first()
            .filter { it.unreadMessages > 0 }
            .mapNotNull { it.conversationServerId }
            .forEach { conversationId ->
                markConversationAsRead(conversationId).onFailure { return Result.failure(it) }
            }
        return Result.success(Unit)
    }
}
