/*
 * Suspending collector handing each AccountState to the fragment's applyAccountState.
 */
package pt.soldatro.soldatro.account

internal class AccountStateCollector(private val fragment: AccountFragment) :
    suspend (AccountState) -> Unit {
    override suspend fun invoke(state: AccountState) = fragment.applyAccountState(state)
}
