/*
 * Outcomes the verification success screen reacts to: close with a result flag, show an optional
 * error, or go on to phone verification; all are Parcelable.
 */
package pt.soldatro.soldatro.account.verification.success

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AccountVerificationSuccessAction : Parcelable {
    @Parcelize
    class Close(val resultOk: Boolean) : AccountVerificationSuccessAction()

    @Parcelize
    class ShowError(val errorMessage: String?) : AccountVerificationSuccessAction()

    @Parcelize
    class NavigateToPhoneVerification(val accountId: String, val phoneNumber: String) :
        AccountVerificationSuccessAction()
}
