/*
 * Calls RootFragment's messaging-tab display only when the account state is Loaded; other states
 * do nothing.
 */
package pt.soldatro.soldatro.root

import pt.soldatro.legacy.models.AccountState

fun accountLoadedCollector(rootFragment: RootFragment, accountState: AccountState) {
    if (accountState is AccountState.Loaded) {
        RootFragment.showMessagingTabStatic(rootFragment)
    }
}
