/*
 * Exposes the account data of an AccountSource as a StateFlow by returning its observeAccounts
 * result directly.
 */
package app.account.domain

import account.source.AccountSource
import kotlinx.coroutines.flow.StateFlow
import pt.soldatro.accountprivate.models.ModelAccount

class AccountFlowProvider(private val repository: AccountSource) {

    fun getAccountFlow(): StateFlow<ModelAccount> {
        return repository.observeAccounts()
    }
}
