/*
 * Passes the received list of ModelMyAdsTypeDetail unchanged to the fragment's dispatchTabLabels,
 * so an empty list is forwarded as well.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import pt.soldatro.core.models.ModelMyAdsTypeDetail

internal class MyAdsFragmentSetupViewModel6Action(
    private val fragment: MyAdsFragment
) : suspend (List<ModelMyAdsTypeDetail>) -> Unit {
    override suspend fun invoke(tabs: List<ModelMyAdsTypeDetail>) {
        fragment.dispatchTabLabels(tabs)
    }
}
