/*
 * Pairs a display label with a WalletTabType so the pair can travel in a Parcel. Both values are
 * written as strings, the label first and then the enum's name, and they are read back in the same
 * order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable


class ModelWalletTypeDetail(
    val label: String,
    val tabTypeCode: WalletTabType
) : Parcelable {
    /**
     * The enum travels by name. valueOf throws IllegalArgumentException if no WalletTabType constant
     * has that name.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        WalletTabType.valueOf(parcel.readString()!!)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(label)
            // Writing the name rather than the ordinal keeps reads correct if the constants are
            // reordered.
            writeString(tabTypeCode.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ModelWalletTypeDetail> {
        override fun createFromParcel(parcel: Parcel): ModelWalletTypeDetail {
            return ModelWalletTypeDetail(parcel)
        }

        override fun newArray(size: Int): Array<ModelWalletTypeDetail?> {
            return arrayOfNulls(size)
        }
    }
}
