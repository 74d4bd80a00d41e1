/*
 * Suspending collector that forwards each non-null DeepLinkAction to the fragment's
 * dispatchDeepLinkAction; null values are dropped without any dispatch.
 */
package pt.soldatro.soldatro.account.accountv2

import pt.soldatro.soldatro.deeplink.DeepLinkAction

internal class DeepLinkActionCollector(
    private val fragment: AccountFragmentv2,
) : suspend (DeepLinkAction?) -> Unit {
    override suspend fun invoke(value: DeepLinkAction?) {
        if (value != null) {
            fragment.dispatchDeepLinkAction(value)
        }
    }
}
