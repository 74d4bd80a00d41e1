/*
 * Describes the results the ad-details screen can receive: an ad with an optional credit
 * simulation, a saved search, or a failure for either of the two loads.
 */
package addetails

import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.SavedSearch

sealed class AdDetailsState {

    class Loaded(
        val ad: AdDetailsApiModel,
        val simulator: ModelBrineDex?,
    ) : AdDetailsState()

    object AdFailed : AdDetailsState()

    class SavedSearchLoaded(
        val savedSearch: SavedSearch
    ) : AdDetailsState()

    object SavedSearchFailed : AdDetailsState()
}
