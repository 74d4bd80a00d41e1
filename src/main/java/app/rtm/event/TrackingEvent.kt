package app.rtm.event

import com.fenlelia.messaging.core.common.data.tracking.events.MessagingBaseEvent

/**
 * The glue's name for the messaging SDK's tracked event, which the trackers receive.
 */
typealias TrackingEvent = MessagingBaseEvent
