/*
 * Reports whether the repository lists the session user and a given user as blocked, returning any
 * lookup error as a failed Result.
 */
package blockuser

import app.block.BlockRepository
import app.session.SessionIdProvider
import java.util.concurrent.CancellationException

internal class BlockStateChecker(
    private val blockRepository: BlockRepository,
    private val getUserIdUseCase: SessionIdProvider,
) {
    suspend fun isUserBlocked(userId: String?): Result<Boolean> {
        // A null id counts as not blocked, without reading the session or the repository.
        if (userId == null) return Result.success(false)
        return try {
            val senderId = getUserIdUseCase.getSessionId()
            Result.success(blockRepository.isBlocked(senderId, userId))
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of turning into a failed
            // result.
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
