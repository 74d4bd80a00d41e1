/*
 * Collects nullable DeepLinkAction values and passes the non-null ones to the fragment's
 * handleDeepLinkOf.
 */
package pt.soldatro.soldatro.account

import pt.soldatro.soldatro.deeplink.DeepLinkAction

internal class DeepLinkActionCollector(private val fragment: AccountFragment) :
    suspend (DeepLinkAction?) -> Unit {
    override suspend fun invoke(action: DeepLinkAction?) {
        // Null emissions are dropped.
        action ?: return
        fragment.handleDeepLinkOf(action)
    }
}
