/*
 * Forwards every AccountSharedAction it receives to the fragment's dispatchAccountSharedAction,
 * unchanged and without any check on the action.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import pt.soldatro.soldatro.account.AccountSharedAction

internal class MyAdsFragmentSetupViewModel5Action(
    private val fragment: MyAdsFragment
) : suspend (AccountSharedAction) -> Unit {
    override suspend fun invoke(action: AccountSharedAction) {
        fragment.dispatchAccountSharedAction(action)
    }
}
