/*
 * Looks up a value for a key and locale from AdRepository.
 */
package app.usecase

import app.ad.remote.AdRepository

class ResolveStringUseCase(private val repository: AdRepository) {
    suspend fun fetchValue(key: String, locale: String): String? {
        return repository.getAdValue(key,  locale)
    }
}
