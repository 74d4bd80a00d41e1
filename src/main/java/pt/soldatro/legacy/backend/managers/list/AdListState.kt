/*
 * Outcome of loading an ad list: either the loaded descriptors with a flag for further pages, or
 * an error.
 */
package pt.soldatro.legacy.backend.managers.list

import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.legacy.models.AdDetailsApiModel

sealed class AdListState {
    internal class LoadedState(
        private val adDetailsApiModel: List<AdDetailsApiModel>,
        val classifiedDescriptors: List<ClassifiedDescriptor>,
        val hasNextPage: Boolean = false,
    ) : AdListState()

    internal class ErrorState(
        val error: Error,
    ) : AdListState()
}
