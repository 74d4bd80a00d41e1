package pt.soldatro.soldatro.account.accountv2.myads

import pt.soldatro.soldatro.account.AccountState
import pt.soldatro.legacy.backend.managers.AccountManager

/**
 * Marks the account state as failed when fetching the account fails.
 */
class PullToRefreshListener(private val viewModel: MyAdsViewModel) : AccountManager.AccountFetchedListener {

    /**
     * A successful fetch changes nothing here.
     */
    override fun onAccountFetched(accountManager: AccountManager) {
        // no-op
    }

    /**
     * Failed carries null, so only the fact of failure reaches the view model.
     */
    override fun onAccountFetchFailed(accountManager: AccountManager) {
        viewModel.changeAccountState(AccountState.Failed(null))
    }
}
