/*
 * Fetches the user's ads of one type, narrowed by the selected filters, from the my-ads repository
 * and relays the outcome to the completion.
 */
package pt.soldatro.core.backend.usecases

import java.util.ArrayList
import pt.soldatro.core.backend.repositories.myads.MyAdsRepository
import pt.soldatro.core.models.MyAdsDescriptor

class GetMyAdsUseCase(
    private val myAdsRepository: MyAdsRepository,
) {

    fun getMyAds(
        adType: String,
        accountId: String,
        selectedFilters: ArrayList<String>,
        completion: (Result<List<MyAdsDescriptor>>) -> Unit,
    ) {
        // A success is re-wrapped as a fresh success and a failure passes its exception on, so the
        // completion runs once per repository result.
        myAdsRepository.getMyAds(adType, accountId, selectedFilters) { result ->
            if (result.isSuccess) completion(Result.success(result.getOrThrow()))
            result.exceptionOrNull()?.let { completion(Result.failure(it)) }
        }
    }

}
