package pt.soldatro.uploader

import kotlinx.coroutines.flow.MutableStateFlow
import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.upload.controllers.upload.UploadOperation

class ImageUploadOperation(private val service: UploadService) : UploadOperation {
    override suspend fun execute(
        uploadItem: UploadItem,
        progress: MutableStateFlow<Any?>
    ): Result<Any?> {
        // Any exception from the service comes back as a failed Result instead of being thrown, so
        // callers branch on the Result.
        return try {
            Result.success(service.upload(uploadItem, progress))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
