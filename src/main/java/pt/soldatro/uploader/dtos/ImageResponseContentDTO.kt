/*
 * Holds the image record from an upload response, where the SerialName annotations map snake_case
 * JSON keys onto camelCase properties.
 */
package pt.soldatro.uploader.dtos

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ImageResponseContentDTO(
    val id: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String,
    @SerialName("gallery_url")
    val galleryUrl: String,
    @SerialName("server_url")
    val serverUrl: String,
    @SerialName("bytes_received")
    val bytesReceived: Long,
    @SerialName("valid_until")
    val validUntil: String
) {
    /**
     * This empty companion object gives the type a place to attach extension functions.
     */
    companion object
}
