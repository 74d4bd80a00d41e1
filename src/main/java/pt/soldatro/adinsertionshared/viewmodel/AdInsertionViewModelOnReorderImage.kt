/*
 * Moves one image to a new position and emits the reordered list. It then sets the list as
 * parameter 0's value, with each status turned into an upload state.
 */
package pt.soldatro.adinsertionshared.viewmodel

import imagetypes.FilterValue
import pt.soldatro.adinsertionshared.models.AdInsertionImageStatus
import pt.soldatro.parametersshared.models.ImageUploadState
import pt.soldatro.parametersshared.models.ModelImage

internal suspend fun AdInsertionViewModel.onReorderImage(fromIndex: Int, toIndex: Int) {
    val newImages = images.value.toMutableList()
    val item = newImages[fromIndex]
    newImages.removeAt(fromIndex)
    // toIndex counts in the list after removal, so moving [A,B,C] from 0 to 2 gives [B,C,A].
    // Indices out of range throw.
    newImages.add(toIndex, item)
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
