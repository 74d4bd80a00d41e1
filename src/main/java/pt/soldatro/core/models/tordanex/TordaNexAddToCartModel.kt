/*
 * Holds an optional item id and basket total price, which Jackson binds from the JSON fields
 * itemId and basketTotalPrice, and writes both to and reads them from an Android Parcel.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

/**
 * Keep stops code shrinking from removing or renaming the class, which the JSON binding and the
 * reflective CREATOR lookup depend on.
 */
@Keep
class TordaNexAddToCartModel(
    @JsonProperty("itemId") val itemId: Int?,
    @JsonProperty("basketTotalPrice") val totalPrice: Float?
) : DataModel {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexAddToCartModel> =
            TordaNexAddToCartModelCreator()
    }

    override fun describeContents(): Int = 0
    /**
     * Each field is written as a presence int followed by its value; for example itemId 7 with no
     * total price writes 1, 7, 0, and the creator reads that back as 7 and null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (itemId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemId)
        }
        if (totalPrice == null) {
            parcel.writeInt(0)
            return
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(totalPrice)
        }
    }

    class TordaNexAddToCartModelCreator : Parcelable.Creator<TordaNexAddToCartModel> {
        override fun createFromParcel(parcel: Parcel): TordaNexAddToCartModel =
            TordaNexAddToCartModel(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readFloat()
                }
            )

        override fun newArray(size: Int): Array<TordaNexAddToCartModel?> =
            arrayOfNulls(size)
    }
}// class TordaNexAddToCartModel
