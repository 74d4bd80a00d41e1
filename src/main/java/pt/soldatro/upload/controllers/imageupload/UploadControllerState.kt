/*
 * Lifecycle states an upload controller reports through its state property.
 */
package pt.soldatro.upload.controllers.imageupload

enum class UploadControllerState {
    WaitingStart,
    WaitingStop,
    Started,
    Stopped,
    Success,
    Error
}
