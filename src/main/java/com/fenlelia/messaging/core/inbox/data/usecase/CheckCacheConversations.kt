/*
 * Asks the repository whether one cached conversation should be checked for the current user and
 * returns its Boolean answer as a Result. Failures, including one from looking up the user id, are
 * returned as Result.failure rather than thrown.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import java.util.concurrent.CancellationException

public class CheckCacheConversations internal constructor(
    private val inboxRepository: InboxRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    /**
     * getUserIdUseCase runs inside the try, so an error while getting the id is also returned as a
     * failure.
     */
    public suspend fun execute(conversationId: String): Result<Boolean> = try {
        Result.success(
            inboxRepository.checkCacheConversation(
                userId = getUserIdUseCase(),
                conversationId = conversationId,
            ),
        )
    } catch (throwable: Throwable) {
        // Cancellation must propagate instead of being wrapped as a failure
        if (throwable is CancellationException) throw throwable
        Result.failure(throwable)
    }
}
