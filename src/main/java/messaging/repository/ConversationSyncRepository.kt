/*
 * Syncs one conversation in two sequential suspend steps: an alert attempt through the use case,
 * then a metadata update keyed by conversation and item.
 */
package messaging.repository

import app.conversation.alert.ConversationAlertUseCase
import app.conversation.repository.MessagingRepository

internal class ConversationSyncRepository(
    private val databaseSource: MessagingRepository,
    private val apiClient: ConversationAlertUseCase,
) {
    internal suspend fun syncConversation(
        userId: String,
        conversationId: String,
        itemId: String
    ): Boolean {
        // If this call throws, the metadata update is skipped and the exception reaches the
        // caller.
        apiClient.trySendAlert(userId, conversationId, itemId)
        databaseSource.updateConversationMetadata(conversationId, itemId)
        // True comes back on every normal completion, so failure shows only as an exception.
        return true
    }
}
