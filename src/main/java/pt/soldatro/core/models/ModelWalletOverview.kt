/*
 * Carries the wallet's coin balance and its optional expiration date so they can travel in a
 * Parcel. The float is written first and the Date second, through Java serialization, and the
 * Parcel constructor reads them back in that order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Date

@Keep
class ModelWalletOverview(

    /** Available coin count. */
    val coinCount: Float,

    /** Expiration date. */
    val expiration: Date?
) : Parcelable {
    /**
     * A null expiration comes back as null, because the cast targets the nullable Date?.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        parcel.readSerializable() as Date?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(coinCount)
        parcel.writeSerializable(expiration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelWalletOverview> {
        override fun createFromParcel(parcel: Parcel): ModelWalletOverview {
            return ModelWalletOverview(parcel)
        }

        override fun newArray(size: Int): Array<ModelWalletOverview?> {
            return arrayOfNulls(size)
        }
    }
}
