/*
 * Holds the error body fields that a failed upload response is parsed into.
 */
package app.upload

internal data class UploadFileResponse(
    val status: Int,
    val error: String,
    val errorCode: Int,
    val message: String
)
