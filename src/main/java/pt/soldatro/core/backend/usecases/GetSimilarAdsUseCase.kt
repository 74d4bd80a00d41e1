/*
 * Searches for ads similar to a given ad using the caller's search parameters, and reduces a
 * successful response to its ads list.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.search.SearchRepository
import pt.soldatro.legacy.backend.containers.SearchParametersContainer

class GetSimilarAdsUseCase(
  private val searchRepository: SearchRepository
) {
  fun execute(
    searchParametersContainer: SearchParametersContainer,
    adId: String,
    completion: (Result<*>) -> Unit
  ) {
    // The literal 4 is always passed as the repository's first argument; callers cannot change it.
    searchRepository.searchSimilarAds(4, searchParametersContainer, adId) {
      if (it.isSuccess) {
        // Only the ads field of the response is forwarded; failures pass on the original
        // exception.
        completion(Result.success(it.getOrThrow().ads))
      }
      it.exceptionOrNull()?.also {
        completion(Result.failure<Nothing>(it))
      }
    }
  }

  companion object
}
