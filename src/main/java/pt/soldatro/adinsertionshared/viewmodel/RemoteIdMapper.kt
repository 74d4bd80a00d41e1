/*
 * Swaps the local ids of uploaded images for the ids the server returned, then publishes the list
 * again to the view model and to parameter 0. Remote images pass through unchanged. A local image
 * is kept only when the upload controller holds an ImageResponseDTO for the ImageData whose name
 * equals the image's title.
 */
package pt.soldatro.adinsertionshared.viewmodel

import app.image.dto.ImageData
import app.image.dto.ImageResponseDTO
import imagetypes.FilterValue
import imagetypes.ImageLocation
import pt.soldatro.adinsertionshared.models.ModelAdInsertionImage
import pt.soldatro.parametersshared.models.ModelImage

internal suspend fun AdInsertionViewModel.mapImageRemoteIds() {
    val mutableList = mutableListOf<ModelAdInsertionImage>()
    images.value.map { image ->
        if (image.imageType != ImageLocation.Remote) {
            val imageData =
                uploadController
                    .states()
                    .keys
                    .firstOrNull { (it as? ImageData)?.name == image.title }
            val result =
                imageData?.let {
                    uploadController.states().get(it) as? ImageResponseDTO
                }
            // A local image with no finished upload response is left out of the new list, so it
            // disappears from the form.
            result?.let {
                mutableList.add(
                    ModelAdInsertionImage(
                        imageId = it.image.data,
                        title = image.title,
                        imageType = image.imageType,
                        status = image.status
                    )
                )
            }
        } else {
            mutableList.add(
                ModelAdInsertionImage(
                    imageId = image.imageId,
                    title = image.title,
                    imageType = image.imageType,
                    status = image.status
                )
            )
        }
    }
    images.emit(mutableList)
    // Unlike the account-change path, type and status are carried over rather than forced to
    // remote and loaded.
    val imageValue = mutableList.map {
        ModelImage(
            id = it.imageId,
            name = it.title.orEmpty(),
            type = it.imageType,
            status = it.status.toUploadState()
        )
    }

    selectParameterValue(
        parameterIndex = 0,
        value = FilterValue.Images(imageValue)
    )
}
