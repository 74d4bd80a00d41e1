/*
 * Callers queue items with addAsync, which hands back a Deferred QueueOperation. They then watch
 * the shared actions flow for progress, failure, state change and finish events. The state
 * property can be set from outside.
 */
package pt.soldatro.upload.controllers.imageupload

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.SharedFlow
import pt.soldatro.upload.controllers.upload.QueueOperation
import pt.soldatro.upload.controllers.upload.UploadItem

/**
 * Runs uploads and reports their progress and outcome through actions.
 */
interface UploadController {
    val actions: SharedFlow<UploadControllerAction>
    var state: UploadControllerState

    fun addAsync(input: UploadItem): Deferred<QueueOperation>
    fun excludeItem(input: UploadItem)
    fun finish()
    fun stop()
}
