package com.fenlelia.messaging.core.conversation.data.datasource.solvetec

import com.fenlelia.messaging.core.conversation.data.model.SolveTec

/**
 * The partner's trust signals; name, picture and presence come from the stored conversation.
 */
class SolveTecApiClient(private val solveTecApiRest: SolveTecApiRest) {
    suspend fun getSolveTec(partnerId: String): SolveTec {
        val result = solveTecApiRest.getSolveTec(partnerId)
        return SolveTec(
            id = partnerId,
            ratingAverage = result.rating?.average,
            amountReviews = result.rating?.amount,
            replyTime = result.replyTime?.localized,
            isVerified = result.user?.isVerified,
            memberSince = result.user?.memberSince,
            location = result.user?.location,
        )
    }
}
