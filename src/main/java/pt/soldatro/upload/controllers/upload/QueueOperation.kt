/*
 * Pairs one upload item with the operation that sends it, so a queue can run it and later check
 * the outcome. execute stores either the unwrapped result or the caught exception, and
 * isSuccessful reads those fields afterwards.
 */
package pt.soldatro.upload.controllers.upload

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

class QueueOperation(
    val uploadItem: UploadItem,
    private val uploadOperation: UploadOperation,
    private val progress: MutableStateFlow<Pair<UploadItem, Float>>
) {
    var result: UploadResult? = null
        private set
    private var error: Exception? = null

    suspend fun execute() {
        try {
            val operationResult = uploadOperation.execute(
                uploadItem = uploadItem,
                progress = progress
            )
            // For a failed Result, getOrThrow throws its exception into the catch below, so error
            // is set and result stays null.
            result = operationResult.getOrThrow()
            if (operationResult.isSuccess) {
                println("[Upload] $uploadItem -> ${operationResult.getOrNull()}")
            }
        } catch (e: Exception) {
            // Rethrowing keeps coroutine cancellation propagating instead of recording it as an
            // upload error.
            if (e is CancellationException) throw e
            println("[Upload] $uploadItem -> $e")
            error = e
        }
    }

    fun isSuccessful(): Boolean {
        // Before execute has finished, result is still null, so this returns false.
        return error == null && result != null
    }
}
