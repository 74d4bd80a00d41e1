package com.fenlelia.messaging.core.conversation.data.datasource.solvetec.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of GET api/users/{partnerId}/trust_signals.
 */
class SolveTecApiResult(
    @SerializedName("rating") val rating: Rating? = null,
    @SerializedName("replyTime") val replyTime: ReplyTime? = null,
    @SerializedName("user") val user: User? = null,
) {
    class Rating(@SerializedName("average") val average: Double? = null, @SerializedName("amount") val amount: Int? = null)

    class ReplyTime(@SerializedName("localized") val localized: String? = null)

    class User(
        @SerializedName("isVerified") val isVerified: Boolean? = null,
        @SerializedName("memberSince") val memberSince: String? = null,
        @SerializedName("location") val location: String? = null,
    )
}
