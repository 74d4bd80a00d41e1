/*
 * Holds the details of one uploaded image, as decoded from a serialized response.
 */
package app.image.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps snake_case keys such as image_url onto these camelCase properties.
 */
@Serializable
internal class ImageResponseContentDTO(
    val id: String,
    @SerialName("image_url") val imageUrl: String,
    @SerialName("thumbnail_url") val thumbnailUrl: String,
    @SerialName("gallery_url") val galleryUrl: String,
    @SerialName("server_url") val serverUrl: String,
    @SerialName("bytes_received") val bytesReceived: Long,
    @SerialName("valid_until") val validUntil: String,
)
