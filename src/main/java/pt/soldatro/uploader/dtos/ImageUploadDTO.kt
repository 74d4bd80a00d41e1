/*
 * Carries raw image bytes and an optional URI path as an UploadItem.
 */
package pt.soldatro.uploader.dtos

import pt.soldatro.upload.controllers.upload.UploadItem

class ImageUploadDTO(
    val data: ByteArray,
    val uriPath: String?
) : UploadItem
