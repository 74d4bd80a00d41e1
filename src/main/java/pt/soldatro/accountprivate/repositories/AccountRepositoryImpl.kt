/*
 * Keeps the signed-in account in a state flow and forwards profile and ad operations to
 * AccountService, mapping each service result to a model type. getAccountInfo returns the shared
 * flow and, while it holds null, starts requestAccountInfo in the repository's own scope.
 * requestAccountInfo writes each successful fetch into the flow, and deleteAccountInfo sets it
 * back to null so the next read fetches again. The feature toggle is read once at construction and
 * passed to each service call that accepts it.
 */
package pt.soldatro.accountprivate.repositories

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountprivate.models.ModelMessagingAdvertisement
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.accountprivate.models.ModelMyAds
import pt.soldatro.accountprivate.models.ModelMyAdsAction
import pt.soldatro.accountprivate.models.ModelMyAdsCounter
import pt.soldatro.accountprivate.models.toModelAccount
import pt.soldatro.accountprivate.models.toModelMessagingAdvertisement
import pt.soldatro.accountprivate.models.toModelMyAdDetails
import pt.soldatro.accountprivate.models.toModelMyAds
import pt.soldatro.accountprivate.models.toModelMyAdsAction
import pt.soldatro.accountprivate.models.toModelMyAdsCounter
import pt.soldatro.accountprivate.services.AccountService
import pt.soldatro.accountprivate.services.api.UpdateAccountProfileApiDTO
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository

@ExperimentalSerializationApi
internal class AccountRepositoryImpl(
    private val service: AccountService,
    private val featureTogglesRepository: FeatureTogglesRepository,
) : AccountRepository {
    /**
     * Used only for the background fetch that getAccountInfo starts, so callers need not be in a
     * coroutine.
     */
    private val scope = CoroutineScope(Dispatchers.Default)
    private val accountInfoState = MutableStateFlow<ModelAccount?>(null)
    /**
     * Fixed for this instance's lifetime; a toggle change after construction does not reach these
     * calls.
     */
    private val useNewApi = featureTogglesRepository.isEnabled(FeatureKey.UseNewAPI)

    override fun getAccountInfo(): StateFlow<ModelAccount?> {
            // Each call made while the value is null launches its own fetch. The flow is returned
            // at once, and collectors receive the account when a fetch emits it.
            if (accountInfoState.value == null) {
                scope.launch { requestAccountInfo() }
            }
            return accountInfoState
        }

    override suspend fun getMessagingAds(ids: List<String>): List<ModelMessagingAdvertisement> {
        return service.getMessagingAds(ids).map { it.toModelMessagingAdvertisement() }
    }

    override suspend fun updateAccountProfileInfo(dto: UpdateAccountProfileApiDTO) {
        return service.changeAccountProfileInfo(dto, useNewApi)
    }

    override suspend fun requestAccountInfo() {
        try {
            accountInfoState.emit(
                service.getAccountInfo(useNewApi).toModelAccount(),
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation of the calling coroutine is not absorbed by the
            // general catch below.
            throw e
        } catch (e: Exception) {
            // A failed request leaves the current account info unchanged.
        }
    }

    override suspend fun deleteProfileImage() {
        service.deleteProfileImage(useNewApi)
    }

    override suspend fun deleteAccountInfo() {
        // With the value null, the next getAccountInfo call triggers a fresh fetch.
        accountInfoState.emit(null)
    }

    override suspend fun deleteMyAd(id: String): ModelMyAdsAction {
        return service.deleteAd(id, useNewApi).toModelMyAdsAction()
    }

    override suspend fun getMyAdDetails(id: String): ModelMyAdDetails {
        return service.getMyAdDetails(id, useNewApi).toModelMyAdDetails()
    }

    override suspend fun getCountsByState(): ModelMyAdsCounter? {
        // A null count from the service gives a null result without mapping.
        return service.getMyAdsCount(useNewApi)?.toModelMyAdsCounter()
    }

    override suspend fun getMyAds(state: String, sorting: String, page: Int, count: Int, search: String?): ModelMyAds? {
        // A null page from the service is passed on as null.
        return service.getMyAds(state, sorting, page, count, search, useNewApi)?.toModelMyAds()
    }

    override suspend fun updateProfileImage(data: ByteArray) {
        service.updateProfileImage(data, useNewApi)
    }
}
