/*
 * Enriches a conversation request, initialises the conversation on the server with it, then runs
 * the enricher again on the enriched request and returns that. The class and method are open so
 * they can be overridden.
 */
package app.conversation

import app.conversation.messages.MessagesDataSourceImpl
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import kotlin.coroutines.cancellation.CancellationException

internal open class ConversationRequestUpdater(
    private val messagingAgent: MessagesDataSourceImpl,
    private val updateConversationRequest: ConversationRequestEnricher,
) {

    open suspend fun updateConversation(
        request: ConversationRequest,
    ): Result<ConversationRequest> {
        return try {
            val initialisedRequest =
                updateConversationRequest.enrichRequest(request)

            // The value returned by initialiseConversation is ignored. Only a thrown error changes
            // the outcome, and it turns into Result.failure.
            messagingAgent.initialiseConversation(initialisedRequest)

            Result.success(updateConversationRequest.enrichRequest(initialisedRequest))
        } catch (e: CancellationException) {
            // Cancellation must propagate instead of becoming a failed result
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
