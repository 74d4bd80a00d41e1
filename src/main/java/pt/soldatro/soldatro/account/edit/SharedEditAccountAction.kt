/*
 * Sealed parcelable signal, with one case, asking observers to reload the account data.
 */
package pt.soldatro.soldatro.account.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SharedEditAccountAction : Parcelable {

    @Parcelize
    object UpdateAccountData : SharedEditAccountAction()
}
