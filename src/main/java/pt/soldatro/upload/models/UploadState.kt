/*
 * Per-item upload status: a Float progress value, or a success or failure singleton.
 */
package pt.soldatro.upload.models

sealed class UploadState {
    class Progress(val progress: Float) : UploadState()
    object Success : UploadState()
    object Failed : UploadState()
}
