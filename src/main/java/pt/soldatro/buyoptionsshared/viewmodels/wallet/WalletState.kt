/*
 * Parcelable state for a wallet list: loading, success with split and regular WalletDescriptor
 * lists, empty results, or failure with an optional message.
 */
package pt.soldatro.buyoptionsshared.viewmodels.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.buyoptionsshared.models.WalletDescriptor

sealed class WalletState : Parcelable {
  @Parcelize object Loading : WalletState()

  @Parcelize
  class Success(
      private val splitWalletDescriptors: List<WalletDescriptor>,
      private val walletDescriptors: List<WalletDescriptor>
  ) : WalletState()

  @Parcelize object EmptyResults : WalletState()

  @Parcelize class Failed(private val error: String?) : WalletState()
}
