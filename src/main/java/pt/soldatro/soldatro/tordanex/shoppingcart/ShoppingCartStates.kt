/*
 * Represents a shopping cart load as a sealed set of states: loading, failed with an optional
 * message, or succeeded with a ShoppingCart. Each state writes its own fields to a Parcel and
 * rebuilds itself through its own CREATOR, so writes and reads must stay in the same order.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import android.os.Parcel
import android.os.Parcelable

import pt.soldatro.core.models.ShoppingCart

sealed class ShoppingCartStates : Parcelable {

    object Loading : ShoppingCartStates() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Loading carries no data, and createFromParcel reads this int back and discards it,
            // so the two sides must change together.
            out.writeInt(1)
        }

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                // Returning the singleton keeps == comparisons against Loading true after a
                // restore.
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls<Loading>(size)
            }

        }
    }

    class Failed(private val message: String?) : ShoppingCartStates() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null message is written as null, and readString in the creator returns null again.
            out.writeString(message)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Failed> {
                override fun createFromParcel(parcel: Parcel): Failed {
                    return Failed(parcel.readString())
                }

                override fun newArray(size: Int): Array<Failed?> {
                    return arrayOfNulls<Failed>(size)
                }
            }
        }
    }

    class Success(val shoppingCart: ShoppingCart) : ShoppingCartStates() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(shoppingCart, flags)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel): Success {
                    return Success(
                        shoppingCart = parcel.readParcelable<ShoppingCart>(Success::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Success?> {
                    return arrayOfNulls<Success>(size)
                }
            }
        }
    }
}
