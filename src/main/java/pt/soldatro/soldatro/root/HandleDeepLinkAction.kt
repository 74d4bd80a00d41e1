/*
 * Passes a deep-link action on to processDeepLinkAction; a null action is ignored.
 */
package pt.soldatro.soldatro.root

import pt.soldatro.soldatro.deeplink.DeepLinkAction

internal fun RootFragment.handleDeepLinkAction(deepLinkAction: DeepLinkAction?) {
    deepLinkAction?.let { processDeepLinkAction(it) }
}
