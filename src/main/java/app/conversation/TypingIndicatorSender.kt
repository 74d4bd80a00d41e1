/*
 * Sends a typing on/off signal over the real-time agent: it reads the conversation once from its
 * flow, derives the item id and jid, and sends only when both are present.
 */
package app.conversation

import com.fenlelia.messaging.core.common.data.RtmAgent
import app.messaging.ItemIdExtractor
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.first

class TypingIndicatorSender(
    private val rtmAgent: RtmAgent,
    private val itemInformationExtractor: ItemIdExtractor,
    private val loadConversationFromDatabase: ConversationFlowSource
) {
    suspend fun sendTypingIndicator(
        conversationRequest: ConversationRequest,
        isTyping: Boolean
    ): Result<Unit> =
        try {
            // first() suspends until the flow emits once; an empty flow throws
            // NoSuchElementException, which the catch turns into a failure.
            val conversation = loadConversationFromDatabase.observeConversation(conversationRequest).first()
            val conversationId: String? =
                conversation?.let { itemInformationExtractor.extractItemId(it) }
            val jid: String? = conversation?.jid()
            // A null conversation, jid or item id skips sending silently but still returns
            // success.
            if (jid != null && conversationId != null) {
                rtmAgent.sendTyping(jid, conversationId, isTyping)
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            // Cancellation must propagate to the calling coroutine
            if (e is CancellationException) throw e
            Result.failure(e)
        }
}
