/*
 * Suspending collector that hands each AccountCoinsState to the fragment's applyCoinsState.
 */
package pt.soldatro.soldatro.account

internal class AccountCoinsCollector(private val fragment: AccountFragment) :
    suspend (AccountCoinsState) -> Unit {
    override suspend fun invoke(state: AccountCoinsState) = fragment.applyCoinsState(state)
}
