/*
 * The one-shot results a favorites pager can act on: open an ad with optional credit info, open a
 * saved search, or report that either failed.
 */
package pt.soldatro.soldatro.favorites

import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.SavedSearch

sealed class FavoritesPagerAction {
    class OpenAd(
        val ad: AdDetailsApiModel,
        val creditInfo: ModelBrineDex?
    ) : FavoritesPagerAction()

    class OpenSavedSearch(val savedSearch: SavedSearch) : FavoritesPagerAction()

    object OpenAdFailed: FavoritesPagerAction()
    object OpenSavedSearchFailed: FavoritesPagerAction()
}
