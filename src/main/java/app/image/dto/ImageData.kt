package app.image.dto

import app.upload2.Payload

/**
 * Not a data class, so instances with equal bytes still compare unequal.
 */
class ImageData(
    val data: ByteArray,
    val name: String?,
): Payload
