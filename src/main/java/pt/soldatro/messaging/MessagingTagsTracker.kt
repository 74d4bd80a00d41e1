/*
 * Turns tracking events from the messaging library into the app's analytics click events.
 * MessagingInitializer registers one instance as the SDK's only tracker. Each matched event sends
 * exactly one Analytics.service.track call.
 */
package pt.soldatro.messaging

import com.fenlelia.messaging.core.common.data.tracking.MessagingTracker
import com.fenlelia.messaging.core.common.data.tracking.events.BlockUserEvent
import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEvent
import com.fenlelia.messaging.core.common.data.tracking.events.OpenItemViewEvent
import com.fenlelia.messaging.core.common.data.tracking.events.ReplyBarActionClickedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.ReportUserEvent
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsClickEvent

class MessagingTagsTracker() : MessagingTracker<MessagingBaseEvent>(MessagingBaseEvent::class.java) {
    override suspend fun trackEvent(event: MessagingBaseEvent) {
        // The when has no else branch, so any other event subtype passes through without a
        // tracking call.
        when(event){
            is OpenItemViewEvent ->{
                Analytics.service.track(AnalyticsClickEvent.MessagingRennoFenClick)
            }
            is BlockUserEvent ->{
                Analytics.service.track(AnalyticsClickEvent.MessagingUserBlockClick)
            }
            is ReplyBarActionClickedEvent ->{
                // Only reply-bar action items 0 and 2 are tracked, as location and photo clicks.
                // Any other value sends nothing.
                when(event.actionItem){
                    0 ->{
                        Analytics.service.track(AnalyticsClickEvent.MessagingLocationClick)
                    }
                    2 -> {
                        Analytics.service.track(AnalyticsClickEvent.MessagingPhotoClick)
                    }
                }

            }
            is ReportUserEvent ->{
                Analytics.service.track(AnalyticsClickEvent.MessagingUserReportClick)
            }
        }
    }
}
