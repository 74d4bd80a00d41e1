/*
 * Outcome of a region search: the query result on success, a server error code with an optional
 * label, or a failure without usable error details.
 */
package pt.soldatro.core.backend.usecases.getregioncoordinates

import pt.soldatro.core.backend.services.countycoordinates.ElasticSearchQueryDTO

sealed class GetElasticSearchResult {
    class Success(val result: ElasticSearchQueryDTO) : GetElasticSearchResult()
    class RecoverableError(
        private val failureCode: String,
        private val errorMessage: String?
    ) : GetElasticSearchResult()

    object UnrecoverableError : GetElasticSearchResult()
}
