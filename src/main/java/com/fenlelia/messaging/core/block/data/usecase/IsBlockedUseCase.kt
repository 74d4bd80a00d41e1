package com.fenlelia.messaging.core.block.data.usecase

import com.fenlelia.messaging.core.block.data.BlockRepository
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import kotlinx.coroutines.CancellationException

/**
 * Asks the server whether the partner is blocked; the repository stores the answer locally.
 */
class IsBlockedUseCase(
    private val blockRepository: BlockRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
) {
    /**
     * A null partner id counts as not blocked, without a request.
     */
    suspend fun execute(partnerId: String?): Result<Boolean> {
        partnerId ?: return Result.success(false)
        return try {
            Result.success(blockRepository.isUserBlocked(getUserIdUseCase(), partnerId))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Result.failure(e)
        }
    }
}
