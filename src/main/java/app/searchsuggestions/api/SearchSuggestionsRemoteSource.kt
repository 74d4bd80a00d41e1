/*
 * Fetches search suggestions over HTTP with a Retrofit client built on the given OkHttpClient.
 * Both service entry points end in fetchSuggestions, which posts the query as a form field and
 * suspends until Retrofit's callback resumes the coroutine. A missing body and network failures
 * both surface as thrown exceptions.
 */
package app.searchsuggestions.api

import app.common.util.resumeWithResultOrException
import app.config.EnvironmentHolder

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import pt.soldatro.core.backend.services.searchsuggestions.SearchSuggestionsService
import pt.soldatro.core.backend.services.searchsuggestions.api.SearchSuggestionsApiDTO
import pt.soldatro.core.dtos.SearchSuggestionsDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class SearchSuggestionsRemoteSource(
    okHttpClient: OkHttpClient
) : suggestions.SearchSuggestionsApi, SearchSuggestionsService {

    /**
     * The query travels as the form-encoded field "body" of a POST, not as a URL parameter.
     */
    interface SearchSuggestionsApi {
        @POST("experimental_get_results.json")
        @FormUrlEncoded
        fun getSuggestions(@Field("body") searchQuery: String): Call<SearchSuggestionsApiDTO>
    }

    /**
     * The base URL is read once when the object is built, so later environment changes do not
     * reach this instance. The appended "/" gives Retrofit the trailing slash it needs for
     * relative paths.
     */
    private val api = Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(JacksonConverterFactory.create())
        .baseUrl(EnvironmentHolder.getEnvironment().apiBaseUrl + "/")
        .build()
        .create(SearchSuggestionsApi::class.java)

    /**
     * The user id is not sent: the request carries only the term.
     */
    override suspend fun getSearchSuggestions(term: String?, userId: Int?): SearchSuggestionsDto =
        fetchSuggestions(term.orEmpty())

    /**
     * Bridges the asynchronous enqueue callback into a suspend call; the coroutine stays suspended
     * until one of the two callbacks resumes it.
     */
    override suspend fun fetchSuggestions(query: String): SearchSuggestionsDto {
        return suspendCancellableCoroutine { continuation ->
            api.getSuggestions(query).enqueue(object :
                Callback<SearchSuggestionsApiDTO> {
                override fun onResponse(
                    call: Call<SearchSuggestionsApiDTO>,
                    response: Response<SearchSuggestionsApiDTO>
                ) {
                    // Retrofit calls onResponse for error status codes too, and then body() is
                    // null, so such responses resume with the "Response not available" exception.
                    continuation.resumeWithResultOrException(
                        resultData = response.body(),
                        exception = null
                    )
                }

                override fun onFailure(
                    call: Call<SearchSuggestionsApiDTO>,
                    throwable: Throwable
                ) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped, because the
                    // helper only accepts Exception.
                    continuation.resumeWithResultOrException(null, throwable as? Exception ?: Exception(throwable))
                }
            })
        }
    }
}
