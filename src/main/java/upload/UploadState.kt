/*
 * Closed set of upload events; UploadQueue emits ItemUpdate, ItemsFailed and Progress, and only
 * ItemUpdate makes its fields public.
 */
package upload

import app.upload2.ImageRequest
import app.upload2.Payload
import app.uploadstate.ItemState

sealed class UploadState {
    class ItemUpdate(val item: Payload, val state: ItemState) : UploadState()
    class ItemsFailed(private val itemsFailed: List<Payload>) : UploadState()
    class Failure(private val itemResults: Map<Payload, ImageRequest>?, private val error: Exception?) : UploadState()
    class Progress(private val count: Int) : UploadState()

}
