package search3

import com.android.volley.VolleyError
import pt.soldatro.legacy.backend.containers.SearchParametersContainer
import pt.soldatro.legacy.models.SearchResultApiModel
import search4.SearchCallback
import search4.SearchLegacyService

/**
 * Searches ads like a given one through the search service: at most requestId ads, the ad
 * searchId left out.
 */
class SearchApiImpl(private val languageProvider: SearchLegacyService) : SearchApi {
    override fun search(
        requestId: Int,
        extraParams: SearchParametersContainer,
        searchId: String,
        callback: (Result<SearchResultApiModel>) -> Unit
    ) {
        languageProvider.searchByPage(
            requestId,
            extraParams,
            searchId,
            object : SearchCallback<SearchResultApiModel>() {
                // A null body becomes a failure, so a success always carries a result.
                override fun onResponse(response: SearchResultApiModel?) {
                    response?.let { callback(Result.success(it)) }
                        ?: callback(Result.failure(UnknownError("No SearchResultsApiModel results")))
                }

                override fun onErrorResponse(error: VolleyError?) {
                    callback(Result.failure(error ?: VolleyError(UnknownError())))
                }
            }
        )
    }
}
