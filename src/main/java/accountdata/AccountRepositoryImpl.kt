package accountdata

import account.service.AccountService
import account.source.AccountSource
import app.account.mapper.toModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.soldatro.accountprivate.models.ModelAccount

/**
 * The signed-in account, fetched from the account service the first time it is observed.
 */
class AccountRepositoryImpl(private val service: AccountService) : AccountSource {
    private val scope = CoroutineScope(Dispatchers.Default)
    private val accountState = MutableStateFlow<ModelAccount?>(null)

    override fun observeAccounts(): StateFlow<ModelAccount?> {
        // While no account is held, a read starts a fetch and collectors first see null; a failed
        // fetch leaves it null.
        if (accountState.value == null) {
            scope.launch {
                try {
                    accountState.emit(service.fetchAccount().toModel())
                } catch (e: Exception) {
                }
            }
        }
        return accountState
    }
}
