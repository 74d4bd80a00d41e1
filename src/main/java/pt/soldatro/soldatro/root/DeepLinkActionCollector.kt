/*
 * Forwards a non-null deep link action to the root fragment; null is ignored.
 */
package pt.soldatro.soldatro.root

import pt.soldatro.soldatro.deeplink.DeepLinkAction

fun deepLinkActionCollector(rootFragment: RootFragment, action: DeepLinkAction?) {
    action?.let {
        RootFragment.handleDeepLinkStatic(rootFragment, it)
    }
}
