/*
 * Parcelable account status: loading, signed out, or loaded with its account model.
 */
package pt.soldatro.legacy.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AccountState : Parcelable {

  @Parcelize
  object Loading : AccountState()

  @Parcelize
  object SignedOut : AccountState()

  @Parcelize
  class Loaded(val account: AccountApiModel) : AccountState()
}
