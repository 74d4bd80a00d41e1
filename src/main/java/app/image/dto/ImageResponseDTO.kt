/*
 * Wraps the image details under an image key as an upload result.
 */
package app.image.dto

import pt.soldatro.upload.controllers.upload.UploadResult
import kotlinx.serialization.Serializable

@Serializable
internal class ImageResponseDTO(
    val image: ImageResponseContentDTO,
) : UploadResult
