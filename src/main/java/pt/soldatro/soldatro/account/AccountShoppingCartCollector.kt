/*
 * Suspending collector that forwards each AccountShoppingCartState to the fragment's
 * applyShoppingCartState without transformation.
 */
package pt.soldatro.soldatro.account

internal class AccountShoppingCartCollector(private val fragment: AccountFragment) :
    suspend (AccountShoppingCartState) -> Unit {
    override suspend fun invoke(state: AccountShoppingCartState) =
        fragment.applyShoppingCartState(state)
}
