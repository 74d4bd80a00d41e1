/*
 * Asks an optional header repository for a conversation's header model, turning a missing
 * repository or any failure into null.
 */
package app.conversation

import app.messaging.ui.ConversationHeaderRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationItem
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel
import java.util.concurrent.CancellationException

// Loads conversation header data from the configured repository.
class ConversationHeaderLoader(
    private val headerSource: ConversationHeaderRepository?
) {
    suspend fun loadHeader(
        conversation: ConversationItem,
        title: String,
        bannerImageUrl: String
    ): ConversationHeaderModel? {
        return try {
            headerSource?.getConversationHeader(conversation,title, bannerImageUrl)
        }catch (cancel:CancellationException){
            // Cancellation is rethrown so the calling coroutine still stops, since the broad
            // Throwable catch below would otherwise swallow it.
            throw cancel
        } catch (error: Throwable) {
            null
        }
    }
}
