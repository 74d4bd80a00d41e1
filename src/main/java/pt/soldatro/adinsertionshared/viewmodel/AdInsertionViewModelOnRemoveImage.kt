/*
 * Removes an image picked by thumbnail URL. It cancels the image's running upload, drops the
 * matching entry from the list, emits the list and sets the remaining images as parameter 0's
 * value.
 */
package pt.soldatro.adinsertionshared.viewmodel

import imagetypes.FilterValue
import app.image.dto.ImageData
import pt.soldatro.adinsertionshared.models.AdInsertionImageStatus
import pt.soldatro.parametersshared.models.ImageUploadState
import pt.soldatro.parametersshared.models.ModelImage

internal suspend fun AdInsertionViewModel.onRemoveImage(image: ModelImage) {
    // Cancel any pending upload of this image before removing it from the list
    val item = uploadController.activeUploads().keys.firstOrNull { (it as? ImageData)?.name == image.thumbnailUrl }
    // Uploads are matched by name against the thumbnail URL, which the add path sets to the local
    // file path.
    if (item != null) {
        uploadController.cancelUpload(item)
    }
    val newImages = images.value.toMutableList()
    val found = newImages.firstOrNull { it.path == image.thumbnailUrl }
    // If no entry has that path, the unchanged list is still emitted and selected again.
    if (found != null) {
        newImages.remove(found)
    }
    images.emit(newImages)

    val modelImages = newImages.map { img ->
        val state = when (val status = img.imageStatus) {
            AdInsertionImageStatus.Failed -> ImageUploadState.Failed
            is AdInsertionImageStatus.Progress -> ImageUploadState.Loading(status.progress)
            AdInsertionImageStatus.Loaded -> ImageUploadState.Loaded
        }
        ModelImage(
            id = img.id,
            thumbnailUrl = img.path.orEmpty(),
            imageLocation = img.imageLocation,
            imageUploadState = state
        )
    }
    selectParameterValue(0, FilterValue.ImagesValue(modelImages))
}
