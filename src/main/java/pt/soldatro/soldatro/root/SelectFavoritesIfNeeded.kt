/*
 * Switches the bottom navigation to the favorites tab, setting the selection only when another tab
 * is currently selected.
 */
package pt.soldatro.soldatro.root

import com.oblera.scm.nextgenapp.R
import pt.soldatro.global.core.eventmanager.GlobalNavigationEvent

internal fun RootFragment.selectFavoritesIfNeeded(event: GlobalNavigationEvent) {
    if (accessBottomNavigationView.selectedItemId != R.id.nav_action_favorits) {
        accessBottomNavigationView.selectedItemId = R.id.nav_action_favorits
    }
}
