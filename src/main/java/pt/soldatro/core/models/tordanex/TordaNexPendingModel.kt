/*
 * Groups a pending order's header, payment params and item list as parsed by Jackson, and flattens
 * the whole tree into one Parcel. Each part is preceded by an int flag, 0 for null. The header and
 * params then write their own fields in place, and the list writes its size followed by each item.
 * CREATOR reverses this by handing off to each child's CREATOR in the same order, so the
 * children's layouts are part of this layout.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexPendingModel(
    @param:JsonProperty("header") val header: TordaNexPendingHeaderModel?,
    @param:JsonProperty("params") val params: TordaNexPendingParamsModel?,
    @param:JsonProperty("items") val items: List<TordaNexPendingItemModel>?
) : DataModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (header == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            header.writeToParcel(out, flags)
        }

        if (params == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            params.writeToParcel(out, flags)
        }

        if (items == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A list of two items writes 1, then 2, then both items' fields back to back; an empty
            // list writes 1, 0 and reads back as an empty list rather than null.
            out.writeInt(items.size)
            items.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexPendingModel> = object : Parcelable.Creator<TordaNexPendingModel> {
            override fun createFromParcel(parcel: Parcel) = TordaNexPendingModel(
                if (parcel.readInt() == 0) null else TordaNexPendingHeaderModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TordaNexPendingParamsModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<TordaNexPendingItemModel>(size).apply {
                        for (i in 0 until size) {
                            add(TordaNexPendingItemModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<TordaNexPendingModel>(size)
        }
    }
}
