/*
 * Turns the repository's ad counters into a count for each of the four ad states, so callers
 * always get a map that has every state as a key.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.models.ModelMyAdsCounter
import pt.soldatro.accountprivate.models.MyAdsState
import pt.soldatro.accountprivate.repositories.AccountRepository

class GetMyAdsCountUseCase(
    private val accountRepository: AccountRepository,
) {

    suspend fun getCountsByState(): Map<MyAdsState, Int> {
        // Without a counter from the repository every state counts as zero
        val counter = accountRepository.getCountsByState() ?: ModelMyAdsCounter()
        // A null counter field becomes 0, so an empty counter gives four zeros.
        return mapOf(
            MyAdsState.Active to (counter.activeAds ?: 0),
            MyAdsState.Pending to (counter.inactiveAds ?: 0),
            MyAdsState.Inactive to (counter.deletedAds ?: 0),
            MyAdsState.Refused to (counter.refusedAds ?: 0),
        )
    }

}
