/*
 * Parcelable states for the wallet parent screen. Success wraps a ModelWalletOverview and writes
 * it as a nested parcelable. Reading it back uses Success's class loader and fails with a
 * NullPointerException if the stored value is null. Loading writes a single int that its creator
 * reads and discards before it returns the singleton. Failed writes its nullable message as a
 * string, so a null message is still null after the round trip.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.ModelWalletOverview

sealed class WalletParentState : Parcelable {

    class Success(val overview: ModelWalletOverview) : WalletParentState() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(overview, flags)
        }

        companion object CREATOR : Parcelable.Creator<Success> {

            /**
             * The !! means a parcel that holds a null overview throws instead of building a
             * Success with no data.
             */
            override fun createFromParcel(parcel: Parcel) = Success(parcel.readParcelable<ModelWalletOverview>(Success::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

    }

    object Loading : WalletParentState() {

        override fun describeContents() = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // Only this one int is written, and the creator reads it back, so the parcel position
            // stays in step.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {

            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> = arrayOfNulls(size)
        }
    }

    class Failed(private val message: String?) : WalletParentState() {

        override fun describeContents() = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<Failed> {

            /**
             * readString returns null when null was written, so the Failed constructor accepts a
             * nullable message.
             */
            override fun createFromParcel(parcel: Parcel) = Failed(parcel.readString())

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }

    }

}
