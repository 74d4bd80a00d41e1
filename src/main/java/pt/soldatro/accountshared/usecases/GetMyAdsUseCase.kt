/*
 * Fetches one page of the user's ads. The chosen state and sorting are passed to the repository as
 * their codes, and the paging and search values are passed on unchanged.
 */
package pt.soldatro.accountshared.usecases

import pt.soldatro.accountprivate.models.MyAdsSortingType
import pt.soldatro.accountprivate.models.MyAdsState
import pt.soldatro.accountprivate.repositories.AccountRepository

class GetMyAdsUseCase(
    private val accountRepository: AccountRepository,
) {

    suspend fun getMyAds(state: MyAdsState, sorting: MyAdsSortingType, page: Int, count: Int, search: String?) =
        accountRepository.getMyAds(
            state = state.code,
            sorting = sorting.code,
            page = page,
            count = count,
            search = search,
        )

}
