/*
 * Blocks or unblocks a user for the current session and publishes a tracking event before the
 * request and another after it. The pre-request event has status 5. The later event has status 6
 * on success or 7 on failure. Errors come back as a failed Result rather than thrown, except
 * cancellation, which is rethrown.
 */
package blockuser

import app.block.BlockRepository
import app.conversation.exceptions.EmptyConversationException
import app.conversation.exceptions.MissingConversationException
import app.events.EventBus
import app.rtm.event.BlockUserEvent
import app.rtm.event.EventBuilder
import app.rtm.event.UnblockUserEvent
import app.session.SessionIdProvider
import app.utils.mapFailure
import com.fenlelia.messaging.core.conversation.data.model.exceptions.BlockUserException
import com.fenlelia.messaging.core.conversation.data.model.exceptions.UnblockUserException
import java.util.concurrent.CancellationException

internal class BlockUserUseCase(
    private val blockRepository: BlockRepository,
    private val getUserIdUseCase: SessionIdProvider,
    private val tracker: EventBus,
) {

    suspend fun blockUser(
        userId: String?,
        block: Boolean,
        trackingFunction: (EventBuilder) -> EventBuilder,
    ): Result<Unit> {
        // A null id is treated as success and publishes no events.
        if (userId == null) return Result.success(Unit)
        // Status 5 is tracked before the request, 6 on success and 7 on failure
        trackEvent(block, userId, trackingFunction, 5)
        val result = try {
            val senderId = getUserIdUseCase.getSessionId()
            blockRepository.setBlocked(senderId, userId, block)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
        // Wrapping runs before onFailure, so callers receive the wrapped error and the status 7
        // event is published only after that.
        return result
            .mapFailure { error -> error.wrapError(block) }
            .onSuccess {
                trackEvent(block, userId, trackingFunction, 6)
            }
            .onFailure {
                trackEvent(block, userId, trackingFunction, 7)
            }
    }

    /**
     * trackingFunction lets the caller add fields to the builder after status and partner id are
     * set and before build. It runs on every event, up to twice per blockUser call.
     */
    private fun trackEvent(
        isBlock: Boolean,
        userId: String,
        trackingFunction: (EventBuilder) -> EventBuilder,
        status: Int,
    ) {
        if (isBlock) {
            tracker.publish(
                trackingFunction(
                    BlockUserEvent.BlockUserEventBuilder()
                        .setStatus(status)
                        .setPartnerId(userId),
                ).build(),
            )
        } else {
            tracker.publish(
                trackingFunction(
                    UnblockUserEvent.UnblockUserEventBuilder()
                        .setStatus(status)
                        .setPartnerId(userId),
                ).build(),
            )
        }
    }

    /**
     * For example, an IOException becomes BlockUserException(IOException) when blocking and
     * UnblockUserException when unblocking. MissingConversationException and
     * EmptyConversationException are returned unwrapped in both cases.
     */
    private fun Throwable.wrapError(block: Boolean): Throwable =
        when (this) {
            is MissingConversationException, is EmptyConversationException -> this
            else -> if (block) BlockUserException(this) else UnblockUserException(this)
        }
}
