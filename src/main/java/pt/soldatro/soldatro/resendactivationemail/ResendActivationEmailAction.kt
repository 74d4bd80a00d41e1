/*
 * Parcelable actions for resending the activation email: verification succeeded, verification
 * failed with its reasons, or close.
 */
package pt.soldatro.soldatro.resendactivationemail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ResendActivationEmailAction : Parcelable {
    @Parcelize
    object VerificationSucceeded : ResendActivationEmailAction()
    @Parcelize
    class VerificationFailed(val reasons: List<ResendActivationEmailFailReasons>) : ResendActivationEmailAction()
    @Parcelize
    object Close : ResendActivationEmailAction()
}
