/*
 * Suspending collector that passes each AccountDeepLinkAction straight to the fragment's
 * applyDeepLinkAction, with no filtering.
 */
package pt.soldatro.soldatro.account

internal class AccountDeepLinkActionCollector(private val fragment: AccountFragment) :
    suspend (AccountDeepLinkAction) -> Unit {
    override suspend fun invoke(action: AccountDeepLinkAction) = fragment.applyDeepLinkAction(action)
}
