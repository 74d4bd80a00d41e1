/*
 * Defines the one account action ShowRatingPopup as a Parcelable singleton.
 */
package pt.soldatro.soldatro.account

import android.os.Parcel
import android.os.Parcelable

sealed class AccountAction : Parcelable {
    object ShowRatingPopup : AccountAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // This int carries no data; createFromParcel reads it back and discards it so that the
            // read position stays in step.
            out.writeInt(1)
        }

        class ShowRatingPopupCreator : Parcelable.Creator<ShowRatingPopup> {
            override fun createFromParcel(parcel: Parcel): ShowRatingPopup {
                parcel.readInt()
                // Returns the existing singleton, so object identity survives the trip through a
                // Parcel.
                return ShowRatingPopup
            }

            override fun newArray(size: Int): Array<ShowRatingPopup?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ShowRatingPopup> = ShowRatingPopupCreator()
    }
}
