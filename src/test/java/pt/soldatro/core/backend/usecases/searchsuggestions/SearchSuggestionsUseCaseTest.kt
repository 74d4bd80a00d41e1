/*
 * Checks that SearchSuggestionsUseCase, over SearchSuggestionsRepositoryImpl, returns the
 * UnrecoverableError object in two cases: when the service throws because the back-end can't be
 * reached, and when the service returns a suggestion with only a category. BackendService is a
 * real HTTP SearchSuggestionsService in which OkHttp posts the term as a form field and Jackson
 * reads the reply into SearchSuggestionsApiDTO.
 */
package pt.soldatro.core.backend.usecases.searchsuggestions

import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertSame
import org.junit.Test
import pt.soldatro.core.backend.repositories.searchsuggestions.SearchSuggestionsRepositoryImpl
import pt.soldatro.core.backend.services.searchsuggestions.SearchSuggestionsService
import pt.soldatro.core.backend.services.searchsuggestions.api.SearchSuggestionApiDTO
import pt.soldatro.core.backend.services.searchsuggestions.api.SearchSuggestionsApiDTO
import pt.soldatro.core.backend.usecases.searchsuggestions.models.ModelSearchSuggestionsResult
import pt.soldatro.core.dtos.SearchSuggestionsDto

/**
 * Search suggestions (BrowseTest runs it from the start): the use case's error branches
 * over the repository, as the use case provider wires them. The service posts the term in the
 * "body" form field to experimental_get_results.json, as the app's remote source does.
 */
class SearchSuggestionsUseCaseTest {

    /**
     * The endpoint is joined onto baseUrl, and userId is not sent.
     */
    private class BackendService(private val baseUrl: String) : SearchSuggestionsService {
        override suspend fun getSearchSuggestions(term: String?, userId: Int?): SearchSuggestionsDto {
            // A null term is posted as an empty "body" field.
            val request = Request.Builder().url("$baseUrl/experimental_get_results.json")
                .post(FormBody.Builder().add("body", term.orEmpty()).build()).build()
            // use closes the response once its body has been read; body!! expects execute to have
            // returned a body.
            return OkHttpClient().newCall(request).execute().use {
                ObjectMapper().readValue(it.body!!.string(), SearchSuggestionsApiDTO::class.java)
            }
        }
    }

    /**
     * Wires the use case over the repository the same way for the real and the stub service.
     */
    private fun useCase(service: SearchSuggestionsService) =
        SearchSuggestionsUseCase(SearchSuggestionsRepositoryImpl(service))

    @Test
    fun anUnreachableBackendOrAnIncompleteSuggestionIsUnrecoverable() = runBlocking {
        // The call to port 1 on localhost must fail to connect; that exception must come back as
        // UnrecoverableError, the same single object, not thrown.
        assertSame(
            ModelSearchSuggestionsResult.UnrecoverableError,
            useCase(BackendService("http://localhost:1")).execute("apartamento", null)
        )
        // Only category is set and every other field keeps the DTO's default; the use case must
        // treat such a suggestion as unrecoverable rather than map it.
        val incomplete = object : SearchSuggestionsService {
            override suspend fun getSearchSuggestions(term: String?, userId: Int?) =
                SearchSuggestionsApiDTO(listOf(SearchSuggestionApiDTO(category = "2020")))
        }
        assertSame(ModelSearchSuggestionsResult.UnrecoverableError, useCase(incomplete).execute("apartamento", null))
    }
}
