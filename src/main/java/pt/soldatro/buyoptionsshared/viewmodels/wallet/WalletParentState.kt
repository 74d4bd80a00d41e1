/*
 * Parcelable sealed state for the wallet parent screen: loading, a loaded ModelWalletOverview, or
 * a failure with an optional message.
 */
package pt.soldatro.buyoptionsshared.viewmodels.wallet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.buyoptionsshared.models.ModelWalletOverview

sealed class WalletParentState : Parcelable {
  @Parcelize
  object Loading : WalletParentState()

  @Parcelize
  class Success(private val model: ModelWalletOverview) : WalletParentState()

  @Parcelize class Failed(private val error: String?) : WalletParentState()
}
