package pt.soldatro.adinsertionshared.viewmodel

import app.image.dto.ImageData
import imagetypes.FilterValue
import pt.soldatro.adinsertionshared.models.AdInsertionImageStatus
import pt.soldatro.adinsertionshared.models.ModelAdInsertionImage
import pt.soldatro.parametersshared.models.ImageUploadState
import pt.soldatro.parametersshared.models.ModelImage
import upload.UploadState
import uploadstate.StartupTask

internal suspend fun AdInsertionViewModel.handleUploadState(uploadState: UploadState) {
    // All other upload states are ignored.
    if (uploadState is UploadState.ItemUpdate) {
        val mutableImages = images.value.toMutableList()
        // Only the first image whose title equals the uploaded name is updated. Duplicate titles
        // leave the later ones unchanged.
        val image = mutableImages.firstOrNull { image ->
            image.title == (uploadState.item as? ImageData)?.name
        }
        image?.let {
            // Removing and reinserting at the same index keeps the image order.
            val index = mutableImages.indexOf(it)
            mutableImages.remove(it)
            mutableImages.add(
                index,
                ModelAdInsertionImage(
                    imageId = image.imageId,
                    title = image.title,
                    imageType = image.imageType,
                    status = AdInsertionImageStatus.fromUploadState(uploadState.state)
                )
            )
        }
        // This is emitted even when nothing matched, as an unchanged copy.
        images.emit(mutableImages)

        val imageValue = mutableImages.map {
            var status = it.status.toUploadState()
            // For the updated image, the status is taken straight from the task state, so Loading
            // carries its progress.
            if ((uploadState.item as? ImageData)?.name == it.title) {
                status = when (val state = uploadState.state) {
                    StartupTask.Failed -> ImageUploadState.Failed
                    is StartupTask.InProgress -> ImageUploadState.Loading(progress = state.progress)
                    StartupTask.Done -> ImageUploadState.Loaded
                }
            }
            ModelImage(
                id = it.imageId,
                name = it.title.orEmpty(),
                type = it.imageType,
                status = status
            )
        }

        selectParameterValue(
            parameterIndex = 0,
            value = FilterValue.Images(imageValue)
        )
    }
}
