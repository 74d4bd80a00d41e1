/*
 * Serializable ad summary used by messaging; each property reads the JSON key named in its
 * SerialName, for example adTitle comes from subject.
 */
package pt.soldatro.messaging

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MessagingAdInfoDTO(
    @SerialName("id") val adId: String,
    @SerialName("subject") val adTitle: String,
    @SerialName("image") val adImage: String,
    @SerialName("price") val adPrice: String,
    @SerialName("userId") val adUserId: String,
    @SerialName("categoryIds") val adCategoryIds: List<String>,
    @SerialName("companyAd") val adCompanyAd: Boolean,
)
