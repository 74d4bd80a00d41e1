/*
 * Three singleton states, loading, success and failed. Being sealed, a when over them can be
 * exhaustive.
 */
package pt.soldatro.uicomponents.components.walletoverview

sealed class CJWalletOverviewComponentState {

    object Loading : CJWalletOverviewComponentState()

    object Success : CJWalletOverviewComponentState()

    object Failed : CJWalletOverviewComponentState()
}
