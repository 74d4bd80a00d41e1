/*
 * Result of a gallery load posted to observers: Success carries the ad details, the descriptors to
 * show and a map flag, while Failed carries the error.
 */
package pt.soldatro.legacy.backend.managers.list

import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.models.AdDetailsApiModel

sealed class GalleryMergeState {
    class Success(private val adDetailsApiModel: List<AdDetailsApiModel>,
                  val classifiedDescriptors: List<ClassifiedDescriptor>,
                  val isMap: Boolean = false) : GalleryMergeState()

    class Failed(val error: Error) : GalleryMergeState()
}
