/*
 * Declares a callback-based lookup of ads similar to a given ad, capped by a maximum count and
 * reporting through a Result.
 */
package pt.soldatro.core.backend.repositories.search

import kotlin.Result
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.models.SearchResultApiModel

interface SearchRepository {
    fun searchSimilarAds(
        numberMaxOfSimilarAds: Int,
        searchParametersContainer: SearchParametersContainer,
        adId: String,
        completion: (Result<SearchResultApiModel>) -> Unit
    )
}
