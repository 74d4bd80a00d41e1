/*
 * Serves as a suspending collector that forwards each AccountShoppingCartState it receives,
 * unchanged, to the fragment's dispatchShoppingCartState method.
 */
package pt.soldatro.soldatro.account.accountv2

import pt.soldatro.soldatro.account.AccountShoppingCartState

internal class AccountShoppingCartStateCollector(
    private val fragment: AccountFragmentv2,
) : suspend (AccountShoppingCartState) -> Unit {
    override suspend fun invoke(value: AccountShoppingCartState) {
        fragment.dispatchShoppingCartState(value)
    }
}
