package com.fenlelia.messaging.core.conversation.ui.model

/**
 * Which parts of the partner's trust signals the conversation shows; the host app decides per
 * conversation through its SolveTecProvider.
 */
data class SolveTecConfig(
    val enableName: Boolean = false,
    val enableAvatarImage: Boolean = false,
    val enableStatus: Boolean = false,
    val enableStatusBullet: Boolean = false,
    val enableRating: Boolean = false,
    val enableStars: Boolean = false,
    val enableReviews: Boolean = false,
    val enableReplyTime: Boolean = false,
    val enableIsVerified: Boolean = false,
    val enableMemberSince: Boolean = false,
    val enableLocation: Boolean = false,
)
