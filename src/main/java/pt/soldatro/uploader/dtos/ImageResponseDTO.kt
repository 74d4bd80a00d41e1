/*
 * Wraps the image record, read from an "image" key, in a serializable response that can be
 * returned as an UploadResult.
 */
package pt.soldatro.uploader.dtos

import kotlinx.serialization.Serializable
import pt.soldatro.upload.controllers.upload.UploadResult

@Serializable
class ImageResponseDTO(
    val image: ImageResponseContentDTO
) : UploadResult {
    companion object
}
