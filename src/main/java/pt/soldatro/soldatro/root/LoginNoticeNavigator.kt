/*
 * Resumes a pending bottom-navigation destination once a login notice returns its bundle, handling
 * the item directly or selecting it in the bar.
 */
package pt.soldatro.soldatro.root

import android.os.Bundle

fun loginNoticeNavigator(rootFragment: RootFragment, bundle: Bundle) {
    // With no pending id nothing happens; a new-login flag handles the item directly, otherwise
    // selecting it throws when the bar view is null.
    RootFragment.accessPendingNavigationId(rootFragment)?.toInt()?.let { pendingNavigationId ->
        if (bundle.getBoolean("LoginNoticeFragment_NEW_LOGIN")) {
            RootFragment.handleNavItemStatic(rootFragment, pendingNavigationId)
        } else {
            (RootFragment.accessBottomNavigationView(rootFragment)
                ?: throw UninitializedPropertyAccessException("lateinit property bottomNavigationView has not been initialized"))
                .selectedItemId = pendingNavigationId
        }
    }
}
