/*
 * Passes each listener straight to the injected AccountManager, adding no filtering or bookkeeping
 * of its own.
 */
package app.account

import account.data.AccountManager

class AccountListenerRegistrar(
    private val accountManager: AccountManager
) {
    fun addListener(listener: AccountManager.AccountManagerListener) {
        accountManager.addListener(listener)
    }
}
