/*
 * Fetches one SolveTec from the repository for an item, item type and partner, and wraps the
 * outcome in a Result so callers branch on success or failure instead of catching exceptions.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import com.fenlelia.messaging.core.conversation.data.datasource.repository.SolveTecRepository
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import java.util.concurrent.CancellationException

class GetSolveTec(
    private val solveTecRepository: SolveTecRepository,
) {

    suspend operator fun invoke(
        itemId: String,
        itemType: String,
        partnerId: String,
    ): Result<SolveTec> = try {
        Result.success(
            solveTecRepository.getSolveTec(
                itemId = itemId,
                itemType = itemType,
                partnerId = partnerId,
            )
        )
    } catch (e: Throwable) {
        // Cancellation must propagate instead of being wrapped as a failure
        if (e is CancellationException) throw e
        // Every other Throwable, including Errors, is returned as a failure rather than rethrown.
        Result.failure(e)
    }
}
