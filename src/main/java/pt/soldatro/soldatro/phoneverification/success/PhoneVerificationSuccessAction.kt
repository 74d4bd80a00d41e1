/*
 * Sealed Parcelable action type whose only case is the Close object.
 */
package pt.soldatro.soldatro.phoneverification.success

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class PhoneVerificationSuccessAction : Parcelable {

    @Parcelize
    object Close : PhoneVerificationSuccessAction()
}
