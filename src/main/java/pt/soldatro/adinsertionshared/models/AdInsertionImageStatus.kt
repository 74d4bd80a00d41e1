package pt.soldatro.adinsertionshared.models

import pt.soldatro.parametersshared.models.ImageUploadState
import pt.soldatro.upload.models.UploadState

/**
 * Upload state of one ad image. It mirrors UploadState and ImageUploadState one-to-one, so a new
 * state must be added to all three.
 */
sealed class AdInsertionImageStatus {

    object Loaded : AdInsertionImageStatus()
    class Progress(val progress: Float) : AdInsertionImageStatus()
    object Failed : AdInsertionImageStatus()

    /**
     * Exhaustive when over the sealed class: a new subclass here won't compile until it gets a
     * branch.
     */
    fun toUploadState(): ImageUploadState {
        return when (this) {
            is Loaded -> ImageUploadState.Loaded
            is Progress -> ImageUploadState.Loading(progress)
            is Failed -> ImageUploadState.Failed
        }
    }

    companion object {
        fun fromState(state: UploadState): AdInsertionImageStatus {
            return when (state) {
                is UploadState.Success -> Loaded
                is UploadState.Progress -> Progress(state.progress)
                is UploadState.Failed -> Failed
            }
        }
    }
}
