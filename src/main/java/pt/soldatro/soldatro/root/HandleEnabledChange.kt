/*
 * When enabled is true, refreshes the shared view model and then calls showRefreshAuthentication;
 * false does nothing.
 */
package pt.soldatro.soldatro.root

internal fun RootFragment.handleEnabledChange(enabled: Boolean) {
    if (enabled) {
        accessSharedViewModel.refresh()
        showRefreshAuthentication()
    }
}
