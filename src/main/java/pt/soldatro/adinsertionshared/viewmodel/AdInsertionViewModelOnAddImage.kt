/*
 * Saves a picked image's bytes as a local JPEG and appends it to the image list in progress state.
 * It then waits for the upload to finish and sets the list as parameter 0's value.
 */
package pt.soldatro.adinsertionshared.viewmodel

import imagetypes.FilterValue
import imagetypes.ImageLocation
import app.image.dto.ImageData
import pt.soldatro.adinsertionshared.models.AdInsertionImageStatus
import pt.soldatro.adinsertionshared.models.ModelAdInsertionImage
import pt.soldatro.parametersshared.models.ModelImage
import startup.StartupTask

internal suspend fun AdInsertionViewModel.onAddImage(bytes: ByteArray) {
    // The new id names both the JPEG file and the list entry.
    val imageId = StartupTask.getInstance().nextId().toString()
    val imagePath = "${fileManager.directoryPath()}/$imageId.jpg"
    fileManager.saveFile(imagePath, bytes)
    val newImages = images.value.toMutableList()
    newImages.add(
        ModelAdInsertionImage(
            id = imageId,
            path = imagePath,
            imageLocation = ImageLocation.Local,
            imageStatus = AdInsertionImageStatus.Progress(0f)
        )
    )
    // Emitted before the upload so the new entry appears at once. The mapping below reuses this
    // same list.
    images.emit(newImages)
    uploadController.upload(ImageData(bytes, imagePath)).await()

    val modelImages = newImages.map { img ->
        ModelImage(
            id = img.id,
            thumbnailUrl = img.path.orEmpty(),
            imageLocation = img.imageLocation,
            imageUploadState = img.imageStatus.toUploadState()
        )
    }
    selectParameterValue(0, FilterValue.ImagesValue(modelImages))
}
