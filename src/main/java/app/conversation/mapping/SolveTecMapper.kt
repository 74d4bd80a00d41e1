/*
 * Copies a SolveTec API result into a SolveTec model, using the given partner id as the
 * conversation id. Rating and reply time are always read, while the user-derived fields become
 * null when the result has no user.
 */
package app.conversation.mapping

import com.fenlelia.messaging.core.conversation.data.datasource.solvetec.dto.SolveTecApiResult
import com.fenlelia.messaging.core.conversation.data.model.SolveTec

class SolveTecMapper {
    fun toSolveTec(
        result: SolveTecApiResult,
        partnerId: String
    ): SolveTec = SolveTec(
        conversationId = partnerId,
        rating = result.rating.average,
        numberOfRatings = result.rating.amount,
        replyTimeAverage = result.replyTime.localized,
        isVerified = result.user?.isVerified,
        memberSince = result.user?.memberSince,
        userLocation = result.user?.location
    )
}
