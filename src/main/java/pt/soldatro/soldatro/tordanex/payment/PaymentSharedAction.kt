/*
 * Defines a sealed Parcelable action type whose only member, UpdateCoins, is a singleton with a
 * private constructor. It writes a placeholder int, and its creator reads that int and returns the
 * shared instance, so reference comparison still holds after a round trip.
 */
package pt.soldatro.soldatro.tordanex.payment

import android.os.Parcel
import android.os.Parcelable

sealed class PaymentSharedAction : Parcelable {

    class UpdateCoins private constructor() : PaymentSharedAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        companion object {
            @JvmField
            val instance = UpdateCoins()

            @JvmField
            @Suppress("unused")
            val CREATOR = object : Parcelable.Creator<UpdateCoins> {
                override fun createFromParcel(parcel: Parcel): UpdateCoins {
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<UpdateCoins?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
