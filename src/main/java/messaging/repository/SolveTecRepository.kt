/*
 * Fetches a SolveTec value by partnerId, stores it against the conversation, item and partner, and
 * returns the fetched value. conversationId and itemId only key the stored copy, and if the fetch
 * throws, nothing is stored.
 */
package messaging.repository

import app.conversation.repository.MessagingRepository
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.data.datasource.solvetec.SolveTecApiClient

internal class SolveTecRepository(
    private val databaseSource: MessagingRepository,
    private val apiClient: SolveTecApiClient
) {
    internal suspend fun syncSolveTec(
        conversationId: String,
        itemId: String,
        partnerId: String
    ): SolveTec {
        val solveTec = apiClient.fetchSolveTec(partnerId)
        databaseSource.updateSolveTec(
            solveTec,
            conversationId,
            itemId,
            partnerId
        )
        return solveTec
    }
}
