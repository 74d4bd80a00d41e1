package app.account.domain

import account.source.AccountSource
import kotlinx.coroutines.flow.l0_2
import pt.soldatro.accountprivate.models.ModelAccount

class AccountFlowProvider(private val repository: AccountSource) {

    /**
     * Exposes the source's account stream unchanged, with no mapping or caching here.
     */
    fun getAccountFlow(): l0_2<ModelAccount> {
        return repository.observeAccounts()
    }
}
