package app.rtm.event

/**
 * A messaging event that the trackers receive. from and status use -1 as the not-set value.
 */
interface TrackingEvent {
    val messageId: String?
    val itemType: String?
    val itemId: String?
    val partnerId: String?
    val conversationId: String?
    val from: Int
    val status: Int
}
