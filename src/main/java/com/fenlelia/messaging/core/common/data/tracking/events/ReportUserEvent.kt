/*
 * Event recording a user report: the five report fields have no defaults and must always be
 * passed, while the shared context fields default to null or to the undefined markers.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

data class ReportUserEvent(
    override val conversationId: String? = null,
    override val partnerId: String? = null,
    override val itemId: String? = null,
    override val itemType: String? = null,
    override val messageId: String? = null,
    @TrackingEventFrom override val from: Int = TrackingEventFrom.FROM_UNDEFINED,
    @TrackingEventStatus override val status: Int = TrackingEventStatus.STATUS_UNDEFINED,
    val reportedUserId: String,
    val reasonText: String,
    val reasonId: String,
    val reasonLocale: String,
    val reportId: String,
) : MessagingBaseEvent
