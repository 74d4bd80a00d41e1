package pt.soldatro.soldatro.resendactivationemail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import validation.ActivationFailureReason

sealed class ResendActivationEmailAction : Parcelable {
    @Parcelize
    object VerificationSucceeded : ResendActivationEmailAction()
    @Parcelize
    class VerificationFailed(val reasons: List<ActivationFailureReason>) : ResendActivationEmailAction()
    @Parcelize
    object Close : ResendActivationEmailAction()
}
