/*
 * Closed set of navigation events: either no event (None) or a tab reselection carrying the tab's
 * integer id.
 */
package pt.soldatro.procore.shared.models

sealed class NavigationEvent {
    object None : NavigationEvent()
    class ReselectTab(val tabId: Int) : NavigationEvent()
}
