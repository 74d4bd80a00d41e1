/*
 * Listens for TrackingEvent instances and maps each recognised subtype to a messaging
 * TrackerEvent, which it sends to the current tracker; other subtypes are ignored.
 */
package messaging

import analytics.TrackerEvent
import app.analytics2.TrackerHolder
import app.events.TypedEventListener
import trackingevents.AdPreviewEvent
import trackingevents.AttachmentClickEvent
import app.rtm.event.BlockUserEvent
import app.rtm.event.TrackingEvent
import trackingevents.UserReportEvent

class MessagingEventTracker : TypedEventListener<TrackingEvent>(TrackingEvent::class.java) {

    /**
     * The tracker is looked up on every event rather than stored.
     */
    override fun handle(event: TrackingEvent) {
        when (event) {
            is AdPreviewEvent -> TrackerHolder.getCurrentTracker().track(TrackerEvent.MessagingRennoFenClick)
            is BlockUserEvent -> TrackerHolder.getCurrentTracker().track(TrackerEvent.MessagingUserBlockClick)
            is AttachmentClickEvent -> {
                // Attachment type 0 is tracked as a location click and type 2 as a photo click;
                // any other type, such as 1, is not tracked.
                if (event.type == 0) {
                    TrackerHolder.getCurrentTracker().track(TrackerEvent.MessagingLocationClick)
                } else if (event.type == 2) {
                    TrackerHolder.getCurrentTracker().track(TrackerEvent.MessagingPhotoClick)
                }
            }
            is UserReportEvent -> {
                TrackerHolder.getCurrentTracker().track(TrackerEvent.MessagingUserReportClick)
            }
        }
    }
}
