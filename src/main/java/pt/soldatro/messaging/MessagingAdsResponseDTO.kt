/*
 * Ad fetch response; both fields default to null when missing from the JSON.
 */
package pt.soldatro.messaging

import kotlinx.serialization.Serializable

@Serializable
class MessagingAdsResponseDTO(
    val status: String? = null,
    val ads: List<MessagingAdInfoDTO>? = null,
)
