package com.fenlelia.messaging.core.conversation.data.model

import com.fenlelia.messaging.core.common.ui.utils.Diff

/**
 * The partner's trust signals, stored in the solveTec_ columns of conversations.
 */
data class SolveTec(
    val id: String,
    val name: String? = null,
    val avatarUrl: String? = null,
    val status: String? = null,
    val ratingAverage: Double? = null,
    val amountReviews: Int? = null,
    val replyTime: String? = null,
    val isVerified: Boolean? = null,
    val memberSince: String? = null,
    val location: String? = null,
) : Diff<SolveTec> {
    override fun areContentsTheSame(newItem: SolveTec?): Boolean = this == newItem

    override fun areItemsTheSame(newItem: SolveTec?): Boolean = newItem?.id == id
}
