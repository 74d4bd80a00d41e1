/*
 * Parcelable actions passed to wallet sections; None is the resting value and PullToRefresh is the
 * only other action.
 */
package pt.soldatro.buyoptionsshared.viewmodels.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WalletSharedAction : Parcelable {
  @Parcelize object None : WalletSharedAction()
  @Parcelize object PullToRefresh : WalletSharedAction()
}
