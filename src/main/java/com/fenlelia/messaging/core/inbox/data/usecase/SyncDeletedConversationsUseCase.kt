/*
 * Asks the repository to check the cached conversations of the current user and reports the
 * outcome as a Result instead of throwing.
 */
package com.fenlelia.messaging.core.inbox.data.usecase

import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.inbox.data.InboxRepository
import kotlinx.coroutines.CancellationException

/**
 * Removes from the database the stored conversations that the server reports as deleted.
 */
class SyncDeletedConversationsUseCase(
    private val inboxRepository: InboxRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    suspend fun execute(): Result<Unit> = try {
        Result.success(inboxRepository.checkCacheConversations(getUserIdUseCase()))
    } catch (e: Throwable) {
        // Cancellation is rethrown so the coroutine still stops instead of returning a failure.
        if (e is CancellationException) throw e
        Result.failure(e)
    }
}
