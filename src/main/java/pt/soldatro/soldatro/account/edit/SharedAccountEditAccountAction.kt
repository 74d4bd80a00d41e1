/*
 * Sealed parcelable signal, with one case, asking observers to refresh the account image.
 */
package pt.soldatro.soldatro.account.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SharedAccountEditAccountAction : Parcelable {

    @Parcelize
    object UpdateAccountImage : SharedAccountEditAccountAction()
}
