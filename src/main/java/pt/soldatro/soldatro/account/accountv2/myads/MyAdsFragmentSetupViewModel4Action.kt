/*
 * Suspending callback that passes each AccountDeepLinkAction straight to the fragment's
 * dispatchAccountDeepLinkAction, with no filtering.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import pt.soldatro.soldatro.account.AccountDeepLinkAction

internal class MyAdsFragmentSetupViewModel4Action(
    private val fragment: MyAdsFragment
) : suspend (AccountDeepLinkAction) -> Unit {
    override suspend fun invoke(action: AccountDeepLinkAction) {
        fragment.dispatchAccountDeepLinkAction(action)
    }
}
