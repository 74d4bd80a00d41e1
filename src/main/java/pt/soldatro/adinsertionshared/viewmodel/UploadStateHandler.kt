/*
 * Copies an upload's state change onto the matching image in the view model's list, then into
 * parameter 0.
 */
package pt.soldatro.adinsertionshared.viewmodel

import pt.soldatro.adinsertionshared.models.AdInsertionImageStatus
import pt.soldatro.adinsertionshared.models.ModelAdInsertionImage
import pt.soldatro.parametersshared.models.ModelImage
import pt.soldatro.parametersshared.models.ParameterValueType
import pt.soldatro.upload.controllers.imageupload.UploadControllerAction
import pt.soldatro.uploader.dtos.ImageUploadDTO

internal suspend fun AdInsertionViewModel.handleUploadState(uploadState: UploadControllerAction) {
    // All other upload actions are ignored.
    if (uploadState is UploadControllerAction.UploadDidChangeState) {
        val mutableImages = _images.value.toMutableList()
        // Only the first image whose title equals the uploaded file's path is updated. Duplicate
        // titles leave the later ones unchanged.
        val image = mutableImages.firstOrNull { image ->
            image.title == (uploadState.item as? ImageUploadDTO)?.uriPath
        }
        // When the item is not an ImageUploadDTO, the search compares titles with null, so the
        // first image with a null title is the one updated.
        image?.let {
            // Removing and re-inserting at the same index replaces the entry in place and keeps
            // the order the user sees. Only the state changes.
            val index = mutableImages.indexOf(it)
            mutableImages.remove(it)
            mutableImages.add(
                index,
                ModelAdInsertionImage(
                    id = image.id,
                    title = image.title,
                    type = image.type,
                    state = AdInsertionImageStatus.fromState(uploadState.state)
                )
            )
        }
        // The list is emitted even when nothing matched, so parameter 0 is refreshed on every
        // state change.
        _images.emit(mutableImages)

        val imageValue = mutableImages.map {
            ModelImage(
                id = it.id,
                thumbnailUrl = it.title.orEmpty(),
                type = it.type,
                state = it.state.toUploadState()
            )
        }

        onParameterValueSelected(0, ParameterValueType.Images(imageValue))
    }
}
