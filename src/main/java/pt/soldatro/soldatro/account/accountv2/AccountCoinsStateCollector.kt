/*
 * Acts as a suspending flow collector for the account fragment, handing each AccountCoinsState
 * unchanged to its dispatchCoinsState method.
 */
package pt.soldatro.soldatro.account.accountv2

import pt.soldatro.soldatro.account.AccountCoinsState

internal class AccountCoinsStateCollector(
    private val fragment: AccountFragmentv2,
) : suspend (AccountCoinsState) -> Unit {
    override suspend fun invoke(value: AccountCoinsState) {
        fragment.dispatchCoinsState(value)
    }
}
