package pt.soldatro.uploader

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.upload.controllers.upload.UploadOperation
import pt.soldatro.upload.controllers.upload.UploadResult

class ImageUploadOperation(private val service: UploadService) : UploadOperation {
    override suspend fun execute(
        uploadItem: UploadItem,
        progress: MutableStateFlow<Pair<UploadItem, Float>>
    ): Result<UploadResult> {
        // Any exception from the service other than cancellation comes back as a failed Result instead of being thrown, so
        // callers branch on the Result.
        return try {
            Result.success(service.upload(uploadItem, progress))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
