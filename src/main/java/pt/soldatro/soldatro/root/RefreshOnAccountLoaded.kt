/*
 * Refreshes the messaging fragment only when the account state is Loaded; null and other states
 * are ignored.
 */
package pt.soldatro.soldatro.root

import pt.soldatro.legacy.models.AccountState

internal fun RootFragment.refreshOnAccountLoaded(accountState: AccountState?) {
    if (accountState is AccountState.Loaded) {
        refreshMessagingFragment()
    }
}
