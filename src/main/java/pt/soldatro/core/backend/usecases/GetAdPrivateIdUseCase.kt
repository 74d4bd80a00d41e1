/*
 * Passes the account and public ids to the advertisement repository's deleteMyAd call and returns
 * its untyped result unchanged.
 */
package pt.soldatro.core.backend.usecases

import pt.soldatro.core.backend.repositories.advertisement.AdvertisementRepository

class GetAdPrivateIdUseCase(
    private val repository: AdvertisementRepository
) {

    suspend fun getAdPrivateId(
        accountId: String,
        publicId: String,
    ): Any? = repository.deleteMyAd(accountId, publicId)

}
