/*
 * On any GlobalEvent, calls refresh(true) on the fragment's viewModel; the event's value is never
 * inspected.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import pt.soldatro.global.core.eventmanager.GlobalEvent

internal class MyAdsFragmentSetupViewModel7Action(
    private val fragment: MyAdsFragment
) : suspend (GlobalEvent) -> Unit {
    override suspend fun invoke(event: GlobalEvent) {
        fragment.viewModel.refresh(true)
    }
}
