/*
 * Receives a nullable DeepLinkAction and passes non-null values to the fragment's
 * dispatchDeepLinkAction; a null action is ignored.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import pt.soldatro.soldatro.deeplink.DeepLinkAction

internal class MyAdsFragmentSetupViewModel3Action(
    private val fragment: MyAdsFragment
) : suspend (DeepLinkAction?) -> Unit {
    override suspend fun invoke(action: DeepLinkAction?) {
        if (action != null) {
            fragment.dispatchDeepLinkAction(action)
        }
    }
}
