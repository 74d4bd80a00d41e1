/*
 * Runs a block or unblock for the current user and tracks it. execute emits an executing event,
 * then calls the repository with the id from getUserIdUseCase. It maps failures so that login and
 * integration exceptions pass through unchanged while others are wrapped by direction. It then
 * emits a completed or failed event, so each call with a non-null id that is not cancelled tracks
 * two events.
 */
package com.fenlelia.messaging.core.block.data.usecase

import com.fenlelia.messaging.core.block.data.BlockRepository
import com.fenlelia.messaging.core.common.data.exceptions.IntegrationOnGoingException
import com.fenlelia.messaging.core.common.data.exceptions.LoginRequiredException
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.BlockUserEvent
import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEventBuilder
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.tracking.events.UnblockUserEvent
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.common.utils.mapError
import com.fenlelia.messaging.core.conversation.data.model.exceptions.BlockUserException
import com.fenlelia.messaging.core.conversation.data.model.exceptions.UnblockUserException
import java.util.concurrent.CancellationException

class BlockUserUseCase internal constructor(
    private val blockRepository: BlockRepository,
    private val getUserIdUseCase: GetUserIdUseCase,
    private val tracker: TrackerManager,
) {

    /**
     * For example, a ProtocolException with block false becomes an UnblockUserException wrapping
     * it.
     */
    internal fun mapError(error: Throwable, block: Boolean): Throwable =
        if (error is LoginRequiredException || error is IntegrationOnGoingException) {
            error
        } else {
            if (block) BlockUserException(error) else UnblockUserException(error)
        }

    /**
     * Picks the event type by direction and sets status and partner id. It then lets the caller's
     * eventBuilder add fields before building and sending the event.
     */
    private fun trackEvent(
        block: Boolean,
        partnerId: String,
        eventBuilder: (MessagingBaseEventBuilder) -> MessagingBaseEventBuilder,
        status: Int,
    ) = if (block) {
        BlockUserEvent.Builder().status(status).partnerId(partnerId)
    } else {
        UnblockUserEvent.Builder().status(status).partnerId(partnerId)
    }.let(eventBuilder).let { tracker.trackEvent(it.build())  }

    suspend fun execute(
        blockedUserId: String?,
        block: Boolean,
        eventBuilder: (MessagingBaseEventBuilder) -> MessagingBaseEventBuilder,
    ): Result<Unit> {
        // Without a blocked user id there is nothing to do
        blockedUserId ?: return Result.success(Unit)
        // Sent before the repository call, so it is recorded even when the call later fails or is
        // cancelled.
        trackEvent(block, blockedUserId, eventBuilder, TrackingEventStatus.STATUS_EXECUTING)
        // Cancellation is rethrown, any other error becomes a failure
        val result: Result<Unit> = try {
            blockRepository.blockUser(getUserIdUseCase(), blockedUserId, block)
            Result.success(Unit)
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            Result.failure(error)
        }
        return result.mapError { mapError(it, block) }.also {
            // A Result is either a success or holds an exception, so exactly one of these two
            // events fires.
            if (it.isSuccess) trackEvent(block, blockedUserId, eventBuilder, TrackingEventStatus.STATUS_COMPLETED)
            if (it.exceptionOrNull() != null) trackEvent(block, blockedUserId, eventBuilder, TrackingEventStatus.STATUS_FAILED)
        }
    }
}
