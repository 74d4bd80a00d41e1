/*
 * A sealed, Parcelable set of actions whose only member is Close.
 */
package pt.soldatro.soldatro.forgotpassword.success

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ForgotPasswordSuccessAction : Parcelable {

    @Parcelize
    object Close : ForgotPasswordSuccessAction()
}
