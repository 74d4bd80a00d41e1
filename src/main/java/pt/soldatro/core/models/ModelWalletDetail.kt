/*
 * Bundles a wallet payment view (header, params, items and payment method) for a Parcel. The
 * nested objects are written inline with their own writeToParcel and read back through their
 * CREATORs in the same sequence.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ModelWalletDetail(val header: ModelTordaNexHeader, val params: ModelTordaNexParams,
                        val items: List<ModelTordaNexItems>, var paymentMethod: String) : Parcelable {

    override fun describeContents() = 0

    /**
     * Order: header, params, item count, each item, then paymentMethod. As paymentMethod is a var,
     * the value written is whatever it holds at this call.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        header.writeToParcel(dest, i)
        params.writeToParcel(dest, i)
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, i) }
        dest.writeString(paymentMethod)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelWalletDetail> = object : Parcelable.Creator<ModelWalletDetail> {
            override fun createFromParcel(parcel: Parcel) = ModelWalletDetail(
                    ModelTordaNexHeader.CREATOR.createFromParcel(parcel),
                    ModelTordaNexParams.CREATOR.createFromParcel(parcel),
                    parcel.run { MutableList(readInt()) { ModelTordaNexItems.CREATOR.createFromParcel(parcel) } },
                    parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelWalletDetail>(size)
        }
    }
}
