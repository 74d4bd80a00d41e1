package pt.soldatro.adinsertionshared.viewmodel

import app.image.dto.ImageData
import pt.soldatro.parametersshared.models.ModelImage

internal suspend fun AdInsertionViewModel.onRetryImage(bytes: ByteArray, image: ModelImage) {
    // Drop the previous upload of this image before starting it again
    val item = uploadController.activeUploads().keys.firstOrNull { (it as? ImageData)?.name == image.thumbnailUrl }
    if (item != null) {
        uploadController.cancelUpload(item)
    }
    // Uploads under the same path as its name, so remove can still find and cancel it.
    uploadController.upload(ImageData(bytes, image.thumbnailUrl)).await()
}
