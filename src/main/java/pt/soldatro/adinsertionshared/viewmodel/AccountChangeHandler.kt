/*
 * Resets the ad form when the signed-in account changes and, for editing or renewing, fills it
 * again from the existing ad. Create only passes the account to the parameters controller. Edit
 * and Renew load the ad's details, rebuild the image list from its tags and image URLs, and push
 * those images into parameter 0, with the loading flag raised before and lowered after.
 */
package pt.soldatro.adinsertionshared.viewmodel

import imagetypes.FilterValue
import imagetypes.ImageLocation
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.adinsertionshared.models.AdInsertionImageStatus
import pt.soldatro.adinsertionshared.models.AdInsertionType
import pt.soldatro.adinsertionshared.models.ModelAdInsertionImage
import pt.soldatro.parametersshared.models.ImageUploadState
import pt.soldatro.parametersshared.models.ModelImage

internal suspend fun AdInsertionViewModel.handleAccountChange(account: ModelAccount?) {
    clearAd()
    // The ad is cleared even when the account is null, so signing out leaves an empty form.
    if (account == null) return
    when (type) {
        is AdInsertionType.Create -> {
            parametersController.setAccount(account)
            // Returning here skips the image parameter update and the loading flag reset below.
            return
        }

        is AdInsertionType.Edit -> {
            isLoading.emit(true)
            parametersController.loadAd((type as AdInsertionType.Edit).adDetails, account)
            // Each tag becomes one remote, already loaded image whose title is the first URL
            // containing the tag. No tags give an empty list, and a tag with no matching URL gives
            // a null title.
            images.emit(
                (type as AdInsertionType.Edit).adDetails.tags?.map {
                    // Fall back to matching without the id's first character
                    val url = (type as AdInsertionType.Edit).adDetails.imageUrls?.firstOrNull { s -> s.contains(it) }
                        ?: (type as AdInsertionType.Edit).adDetails.imageUrls?.firstOrNull {
                            s -> s.contains(it.removeRange(0, 1).toString())
                        }
                    ModelAdInsertionImage(
                        imageId = it,
                        title = url,
                        imageType = ImageLocation.Remote,
                        status = AdInsertionImageStatus.Loaded
                    )
                } ?: emptyList()
            )
        }

        is AdInsertionType.Renew -> {
            isLoading.emit(true)
            parametersController.loadAd((type as AdInsertionType.Renew).adDetails, account)
            images.emit(
                (type as AdInsertionType.Renew).adDetails.tags?.map {
                    ModelAdInsertionImage(
                        imageId = it,
                        title = (type as AdInsertionType.Renew).adDetails.imageUrls?.firstOrNull { s -> s.contains(it) },
                        imageType = ImageLocation.Remote,
                        status = AdInsertionImageStatus.Loaded
                    )
                } ?: emptyList()
            )
        }
    }

    // A null title becomes an empty name here.
    val imageValue = images.value.map {
        ModelImage(
            id = it.imageId,
            name = it.title.orEmpty(),
            type = ImageLocation.Remote,
            status = ImageUploadState.Loaded
        )
    }
    selectParameterValue(
        parameterIndex = 0,
        value = FilterValue.Images(imageValue)
    )
    isLoading.emit(false)
}
