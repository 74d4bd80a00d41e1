/*
 * Describes one line of a pending order, bound from JSON by Jackson with the url key filling
 * adUrl, and flattened to a Parcel. Fields are written in declaration order, with listID and price
 * each preceded by an int flag that is 0 when the value is null; CREATOR reads them back in the
 * same order.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

/**
 * packLabel is a var, so it can change after parsing, and whatever value it holds at the time is
 * what writeToParcel stores.
 */
@Keep
class TordaNexPendingItemModel(
    @param:JsonProperty("orderType") val orderType: String?,
    @param:JsonProperty("listID") val listID: Int?,
    @param:JsonProperty("url") val adUrl: String?,
    @param:JsonProperty("title") val title: String?,
    @param:JsonProperty("image") val image: String?,
    @param:JsonProperty("price") val price: Float?,
    @param:JsonProperty("timestamp") val timestamp: String?,
    @param:JsonProperty("packLabel") var packLabel: String?
) : DataModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderType)

        if (listID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(listID)
        }

        out.writeString(adUrl)
        out.writeString(title)
        out.writeString(image)

        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, price = 9.5 writes 1 then 9.5, while a null price writes only 0, so the
            // reader skips readFloat in that case.
            out.writeFloat(price)
        }

        out.writeString(timestamp)
        out.writeString(packLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexPendingItemModel> = object : Parcelable.Creator<TordaNexPendingItemModel> {
            override fun createFromParcel(parcel: Parcel) = TordaNexPendingItemModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TordaNexPendingItemModel>(size)
        }
    }
}
