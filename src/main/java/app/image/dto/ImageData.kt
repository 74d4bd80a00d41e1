/*
 * Carries raw image bytes and an optional name as an upload item.
 */
package app.image.dto

import pt.soldatro.upload.controllers.upload.UploadItem

class ImageData(
    val data: ByteArray,
    val name: String?,
): UploadItem
