/*
 * Events an upload controller emits. Only UploadDidChangeState exposes its fields; the other
 * events keep their payloads private, so observers can tell them apart only by type.
 */
package pt.soldatro.upload.controllers.imageupload

import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.upload.controllers.upload.UploadResult
import pt.soldatro.upload.models.UploadState

sealed class UploadControllerAction {
    class UploadProgressUpdate(private val completed: Int): UploadControllerAction()
    class UploadFailedUpdate(private val itemsFailed: List<UploadItem>): UploadControllerAction()
    class UploadDidChangeState(val item: UploadItem, val state: UploadState): UploadControllerAction()
    /**
     * Both fields are nullable, so one event type covers both the result-map and the exception
     * outcome.
     */
    class UploadFinish(private val result: Map<UploadItem, UploadResult>?, private val error: Exception?): UploadControllerAction()
}
