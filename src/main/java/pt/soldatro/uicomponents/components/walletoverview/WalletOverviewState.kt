/*
 * The three states the wallet overview reacts to; only LoadedState enables its controls.
 */
package pt.soldatro.uicomponents.components.walletoverview

sealed class WalletOverviewState {
    object LoadingState : WalletOverviewState()
    object ErrorState : WalletOverviewState()
    object LoadedState : WalletOverviewState()
}
