/*
 * Parcelable outcomes of checking a phone verification code or resending it; failures carry an
 * optional message, and success carries nothing.
 */
package pt.soldatro.soldatro.phoneverification.code

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class PhoneVerificationCodeAction : Parcelable {

    @Parcelize
    class VerificationFailed(val message: String?) : PhoneVerificationCodeAction()

    @Parcelize
    object VerificationSucceeded : PhoneVerificationCodeAction()

    @Parcelize
    class ResendCodeFailed(val message: String?) : PhoneVerificationCodeAction()

}
