/*
 * Suspending collector that passes each AccountState, as received, straight to the fragment's
 * dispatchAccountState method.
 */
package pt.soldatro.soldatro.account.accountv2

import pt.soldatro.soldatro.account.AccountState

internal class AccountStateCollector(
    private val fragment: AccountFragmentv2,
) : suspend (AccountState) -> Unit {
    override suspend fun invoke(value: AccountState) {
        fragment.dispatchAccountState(value)
    }
}
