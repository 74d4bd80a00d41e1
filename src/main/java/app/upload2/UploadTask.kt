/*
 * Runs one upload operation for an item, feeding progress into a shared state flow. It then
 * records either the result or the exception it caught. Failures other than cancellation are
 * stored, not thrown, so callers check isSucceeded afterwards.
 */
package app.upload2

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.upload.controllers.upload.UploadOperation
import pt.soldatro.upload.controllers.upload.UploadResult

class UploadTask(
    val uploadItem: UploadItem,
    private val uploadOperation: UploadOperation,
    private val progress: MutableStateFlow<Pair<UploadItem, Float>>,
) {
    var result: UploadResult? = null
        private set

    private var error: Exception? = null

    val isSucceeded: Boolean
        get() = result != null && error == null

    suspend fun upload() {
        try {
            val uploadResult = uploadOperation.execute(uploadItem, progress)
            // getOrThrow turns a failed Result into an exception handled by the catch below, so
            // result stays null.
            result = uploadResult.getOrThrow()
            if (uploadResult.isSuccess) {
                println("[Upload] $uploadItem -> ${uploadResult.getOrNull()}")
            }
        } catch (e: Exception) {
            // Rethrown so that coroutine cancellation still reaches the caller and is not recorded
            // as a failed upload.
            if (e is CancellationException) throw e
            println("[Upload] $uploadItem -> $e")
            this.error = e
        }
    }
}
