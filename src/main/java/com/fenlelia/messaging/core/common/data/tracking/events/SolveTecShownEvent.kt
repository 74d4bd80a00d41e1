/*
 * Immutable parcelable record of a shown event: the shared messaging fields from
 * MessagingBaseEvent plus private review count, rating average, reply time and two display flags,
 * which @Parcelize still writes to the parcel.
 */
package com.fenlelia.messaging.core.common.data.tracking.events

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SolveTecShownEvent(
    override val messageId: String? = null,
    override val itemType: String? = null,
    override val itemId: String? = null,
    override val partnerId: String? = null,
    override val conversationId: String? = null,
    override val from: Int = -1,
    override val status: Int = -1,
    private val amountReviews: Int? = null,
    private val ratingAverage: Double? = null,
    private val replyTime: String? = null,
    private val profilePictureShown: Boolean? = null,
    private val onlinePresenceShown: Boolean? = null
) : MessagingBaseEvent, Parcelable
