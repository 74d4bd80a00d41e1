/*
 * Selects the pending menu item in the bottom navigation; does nothing when none is pending.
 */
package pt.soldatro.soldatro.root

internal fun RootFragment.selectPendingMenuItem() {
    val menuItemId = accessPendingMenuItemId ?: return
    accessBottomNavigationView.selectedItemId = menuItemId
}
