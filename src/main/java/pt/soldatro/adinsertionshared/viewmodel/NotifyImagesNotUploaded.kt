/*
 * Emits the images-not-uploaded event to the submit actions flow.
 */
package pt.soldatro.adinsertionshared.viewmodel

internal suspend fun AdInsertionViewModel.notifyImagesNotUploaded() {
    submitActions.emit(AdInsertionSubmitType.ImagesNotUploaded)
}
