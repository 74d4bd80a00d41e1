/*
 * Handles the account-login result by going back to the pending menu item; with nothing pending it
 * returns early.
 */
package pt.soldatro.soldatro.root

import android.os.Bundle

internal fun RootFragment.navigateAfterAccountLogin(result: Bundle) {
    val menuItemId = accessPendingMenuItemId ?: return
    // A new login runs the item's handler directly; otherwise the tab selection is just set.
    if (result.getBoolean("AccountLoginNoticeFragment_NEW_LOGIN")) {
        handleMenuItemSelected(menuItemId)
    } else {
        accessBottomNavigationView.selectedItemId = menuItemId
    }
}
