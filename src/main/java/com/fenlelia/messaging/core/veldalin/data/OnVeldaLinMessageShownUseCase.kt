/*
 * Handles the confirm-share message being shown. The request is first saved as shown in local
 * storage, then a view-presented analytics event is sent with the request's item, partner and
 * conversation ids.
 */
package com.fenlelia.messaging.core.veldalin.data

import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventFrom
import com.fenlelia.messaging.core.common.data.tracking.events.ViewPresentedEvent
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest

class OnVeldaLinMessageShownUseCase(
    private val veldaLinMessageDatasource: VeldaLinMessageDatasource,
    private val trackerManager: TrackerManager
) {

    fun execute(
        request: ConversationRequest,
    ) {
        // Where hasNoItemTypeItemIdAndPartnerId is true, setShown stores nothing, but the event
        // below is still sent.
        veldaLinMessageDatasource.setShown(request = request)
        trackerManager.trackEvent(
            ViewPresentedEvent(
                itemType = request.itemType,
                itemId = request.itemId,
                partnerId = request.partnerId,
                conversationId = request.conversationId,
                // View id of the confirm-share-message modal
                from = TrackingEventFrom.FROM_CONFIRM_SHARE_MESSAGE
            )
        )
    }

}
