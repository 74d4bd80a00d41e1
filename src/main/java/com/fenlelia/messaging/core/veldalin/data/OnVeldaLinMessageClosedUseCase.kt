/*
 * Records that the confirm-share message was closed. An analytics event goes out first. Then, if a
 * user id can be fetched, the matching experiment event is reported under an entity id built from
 * the user and the request. Failing to get the user id ends the call quietly after the analytics
 * event, while cancellation is rethrown.
 */
package com.fenlelia.messaging.core.veldalin.data

import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.VeldaLinMessageClosedEvent
import com.fenlelia.messaging.core.common.data.usecase.GetUserIdUseCase
import com.fenlelia.messaging.core.conversation.data.datasource.repository.ExperimentsRepository
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import java.util.concurrent.CancellationException

class OnVeldaLinMessageClosedUseCase(
    private val trackerManager: TrackerManager,
    private val experimentsRepository: ExperimentsRepository,
    private val getUserIdUseCase: GetUserIdUseCase
) {

    suspend fun execute(
        request: ConversationRequest,
        action: VeldaLinMessageClosedEvent.Action,
    ) {
        // This is sent before the user id lookup, so it is tracked even when that lookup fails.
        trackerManager.trackEvent(
            VeldaLinMessageClosedEvent(
                itemType = request.itemType,
                itemId = request.itemId,
                partnerId = request.partnerId,
                conversationId = request.conversationId,
                action = action
            )
        )

        val userId = try {
            getUserIdUseCase()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            return
        }
        val entityId: String = VeldaLinMessageExperimentKeys.buildEntityId(
            userId = userId,
            request = request
        )
        // Only Accepted maps to the share event; every other action counts as not sharing.
        val event = when (action) {
            VeldaLinMessageClosedEvent.Action.Accepted -> VeldaLinMessageExperimentKeys.EVENT_MODAL_SHARE
            else -> VeldaLinMessageExperimentKeys.EVENT_MODAL_DO_NOT_SHARE
        }

        experimentsRepository.track(
            event = event,
            entityId = entityId,
            userId = userId,
        )
    }

}
