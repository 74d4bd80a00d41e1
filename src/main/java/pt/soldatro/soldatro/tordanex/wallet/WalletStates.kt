/*
 * Parcelable states for the wallet list. Success writes the descriptor count and then each
 * descriptor. Its creator reads that count and then reads exactly that many descriptors back.
 * Loading and EmptyResults are singletons that write one int, which their creators read and
 * discard. Failed keeps its nullable message as a string.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.WalletDescriptor

sealed class WalletStates : Parcelable {

    class Success(
        val walletDescriptors: List<WalletDescriptor>
    ) : WalletStates() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count written first tells the creator how many entries follow: two descriptors
            // give the int 2 followed by two parcelables, and an empty list gives only the int 0.
            parcel.writeInt(walletDescriptors.size)
            walletDescriptors.forEach {
                parcel.writeParcelable(it, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<Success> {

            override fun createFromParcel(parcel: Parcel): Success {
                val listSize = parcel.readInt()
                // The list is given capacity for listSize entries, so adding them does not grow it
                // again.
                val walletDescriptors = ArrayList<WalletDescriptor>(listSize)
                (0 until listSize).forEach { _ ->
                    walletDescriptors.add(parcel.readParcelable(Success::class.java.classLoader)!!)
                }
                return Success(walletDescriptors)
            }

            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }

    }

    object Loading : WalletStates() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The creator reads this one int back, which keeps the parcel position in step.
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

    class Failed(
        private val message: String?
    ) : WalletStates() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(message)
        }

        companion object CREATOR : Parcelable.Creator<Failed> {

            /**
             * A null message written by writeString comes back as null and is passed through
             * unchanged.
             */
            override fun createFromParcel(parcel: Parcel) = Failed(parcel.readString())

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }

    }

    object EmptyResults : WalletStates() {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // This works the same way as Loading: one int is written and the creator below reads
            // it back and discards it.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyResults> {

            override fun createFromParcel(parcel: Parcel): EmptyResults {
                parcel.readInt()
                return EmptyResults
            }

            override fun newArray(size: Int): Array<EmptyResults?> = arrayOfNulls(size)
        }
    }

}
