/*
 * Holds a shopping-cart state that can be parcelled: Success carries an Int value, Failed carries
 * an optional message, and Loading is a singleton with no data. Each variant writes its fields to
 * a Parcel, and its CREATOR reads them back in the same order. Loading writes one placeholder int,
 * which its creator reads and discards before returning the same singleton.
 */
package pt.soldatro.soldatro.account

import android.os.Parcel
import android.os.Parcelable

sealed class AccountShoppingCartState : Parcelable {

    class Success(val value: Int) : AccountShoppingCartState() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(value)
        }

        /**
         * Naming the companion CREATOR compiles it to a static field called CREATOR, which is the
         * field Android's unparcelling looks up.
         */
        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }

    class Failed(private val errorMessage: String?) : AccountShoppingCartState() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(errorMessage)
        }

        companion object CREATOR : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel) = Failed(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Failed>(size)
        }
    }

    object Loading: AccountShoppingCartState() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }


        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                // Consumes the placeholder 1 written by writeToParcel so the parcel position moves
                // past it.
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int) = arrayOfNulls<Loading>(size)
        }

    }


}
