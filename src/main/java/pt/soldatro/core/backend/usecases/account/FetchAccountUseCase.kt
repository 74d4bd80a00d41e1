/*
 * Forwards the given listener to AccountManager.refreshAccount and returns nothing itself.
 */
package pt.soldatro.core.backend.usecases.account

import pt.soldatro.legacy.backend.managers.AccountManager

class FetchAccountUseCase(private val accountManager: AccountManager) {
    fun observeAccount(listener: AccountManager.AccountFetchedListener) {
        accountManager.refreshAccount(listener)
    }
}
