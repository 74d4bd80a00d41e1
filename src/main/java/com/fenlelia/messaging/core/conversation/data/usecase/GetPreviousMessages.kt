/*
 * Loads messages older than a given message id, after resolving the conversation's server id. Each
 * call runs inside the injected scope and under one Mutex, so calls on the same instance run one
 * at a time.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.conversation.data.MessagingAgent
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ConversationRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Mockable
open class GetPreviousMessages(
    private val conversationRepository: ConversationRepository,
    private val messagingAgent: MessagingAgent,
    private val scope: CoroutineScope,
) {
    private val mutex = Mutex()

    suspend fun execute(messageId: Long, request: ConversationRequest): Result<Boolean> {
        // The work is a child of the injected scope, not of the caller, so cancelling the caller
        // only abandons the await.
        return scope.async {
            mutex.withLock {
                // A conversationId on the request is used as the server id as it is; the database
                // is read only when it is null.
                val conversationServerId = request.conversationId
                    ?: conversationRepository
                        .getConversationFromDatabase(request)
                        .first()
                        ?.conversationServerId

                if (conversationServerId == null) {
                    // This return leaves the async block, and withLock still releases the mutex,
                    // so later calls are not blocked.
                    return@async Result.success(false)
                }

                runCatching {
                    messagingAgent.getPreviousMessages(conversationServerId, messageId)
                }.onFailure { if (it is CancellationException) throw it }
            }
        }.await()
    }
}
