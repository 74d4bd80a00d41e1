/*
 * Fetches ads for the given ids from the repository, returning an empty list instead of throwing
 * on any exception.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.repositories.AccountRepository

class GetMessagingAdsUseCase(private val repository: AccountRepository) {
    suspend fun getMessagingAds(ids: List<String>): List<*> {
        return try {
            repository.getMessagingAds(ids)
        } catch (error: Exception) {
            emptyList<Any?>()
        }
    }
}
