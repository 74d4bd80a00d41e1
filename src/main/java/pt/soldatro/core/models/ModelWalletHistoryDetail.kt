/*
 * Holds one wallet history entry as five strings so it can be passed between Android components.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor, reached
 * through CREATOR, reads them back in the same order, so both sides must change together.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class ModelWalletHistoryDetail(
    /** When the operation occurred. */
    val date: String,
    val value: String,
    val accumulate: String,
    /** The operation description. */
    val description: String,
    val items: String?
) : Parcelable {
    /**
     * The first four strings are read with !!, so a null in those slots throws
     * NullPointerException; only items may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(date)
            writeString(value)
            writeString(accumulate)
            writeString(description)
            writeString(items)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelWalletHistoryDetail> {
        override fun createFromParcel(parcel: Parcel): ModelWalletHistoryDetail {
            return ModelWalletHistoryDetail(parcel)
        }

        override fun newArray(size: Int): Array<ModelWalletHistoryDetail?> {
            return arrayOfNulls(size)
        }
    }
}
