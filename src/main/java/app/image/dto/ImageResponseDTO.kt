package app.image.dto

import app.upload2.ImageRequest
import kotlinx.serialization.Serializable

/**
 * Expects the content nested under an "image" key; decoding fails without it.
 */
@Serializable
internal class ImageResponseDTO(
    val image: ImageResponseContentDTO,
) : ImageRequest
