/*
 * Holds one coin pack's title, price, bonus, coins text and id, and copies them through a Parcel
 * in one fixed order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelCoinsPack(
    val title: String,
    val price: Float,
    val bonus: Float,
    val coins: String,
    val id: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * createFromParcel must read the same types in this sequence, or every later field shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeFloat(price)
        out.writeFloat(bonus)
        out.writeString(coins)
        out.writeString(id)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelCoinsPack> {
            override fun createFromParcel(`in`: Parcel): ModelCoinsPack {
                // Each !! throws if a string reads back as null; the non-null fields never write
                // one.
                return ModelCoinsPack(
                    title = `in`.readString()!!,
                    price = `in`.readFloat(),
                    bonus = `in`.readFloat(),
                    coins = `in`.readString()!!,
                    id = `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ModelCoinsPack?> {
                return arrayOfNulls(size)
            }
        }
    }
}
