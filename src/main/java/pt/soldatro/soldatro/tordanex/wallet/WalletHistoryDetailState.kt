/*
 * Parcelable states for one wallet history entry. Success writes its four strings in a fixed order
 * and reads them back in that same order, turning any null into an empty string. Failed is a
 * singleton: it writes a single int that its creator reads and throws away, and the creator then
 * returns the same object.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.os.Parcel
import android.os.Parcelable

sealed class WalletHistoryDetailState : Parcelable {

    class Success(
        val date: String,
        val creditDebit: String,
        val balance: String,
        val description: String
    ) : WalletHistoryDetailState() {

        override fun describeContents() = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(date)
            parcel.writeString(creditDebit)
            parcel.writeString(balance)
            parcel.writeString(description)
        }

        /**
         * A companion object named CREATOR compiles to a static CREATOR field on Success, which is
         * the field that Parcelable unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<Success> {

            /**
             * The read order must match writeToParcel. Otherwise fields swap, for example date
             * would receive creditDebit.
             */
            override fun createFromParcel(parcel: Parcel) = Success(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

    }

    object Failed : WalletHistoryDetailState() {

        override fun describeContents() = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // The value itself has no meaning, but the creator must read exactly this one int to
            // keep the parcel position in step.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Failed> {

            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }
    }

}
