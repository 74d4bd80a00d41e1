/*
 * Models account verification activation outcomes as a sealed set of parcelable actions, each
 * parcelling one string that its creator reads back.
 */
package pt.soldatro.soldatro.account.verification.activation

import android.os.Parcel
import android.os.Parcelable

internal sealed class AccountVerificationActivationAction : Parcelable {

    /**
     * The error text may be null, and writeString and readString carry that null through the
     * parcel unchanged.
     */
    internal class ShowError(val errorMessage: String?) : AccountVerificationActivationAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(errorMessage)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR supplies the static CREATOR field that Android looks up
         * when unparcelling.
         */
        internal companion object CREATOR : Parcelable.Creator<ShowError> {
            override fun createFromParcel(parcel: Parcel): ShowError {
                return ShowError(parcel.readString())
            }

            override fun newArray(size: Int): Array<ShowError?> {
                return arrayOfNulls(size)
            }
        }
    }

    internal class ShowSuccess(
        val accountId: String,
    ) : AccountVerificationActivationAction() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(accountId)
        }

        override fun describeContents(): Int = 0

        internal companion object CREATOR : Parcelable.Creator<ShowSuccess> {
            override fun createFromParcel(parcel: Parcel): ShowSuccess {
                // writeToParcel only ever writes the non-null accountId, so this assertion holds
                // for parcels it produced.
                return ShowSuccess(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ShowSuccess?> {
                return arrayOfNulls(size)
            }
        }
    }
}
