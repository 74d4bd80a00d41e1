/*
 * Holds one order line item with nullable fields and copies it through a Parcel; listID and price
 * carry a 0/1 presence marker, the strings do not.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * packLabel is the only var, so it can change after construction; it is still written and read
 * like the other strings.
 */
@Keep
class ModelTordaNexItems(
    val orderType: String?,
    val listID: Int?,
    val adUrl: String?,
    val title: String?,
    val image: String?,
    val price: Float?,
    val timestamp: String?,
    var packLabel: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelTordaNexItems> {
            // Reads in writeToParcel's order, each marker before its value.
            override fun createFromParcel(`in`: Parcel) = ModelTordaNexItems(
                orderType = `in`.readString(),
                listID = if (`in`.readInt() == 0) null else `in`.readInt(),
                adUrl = `in`.readString(),
                title = `in`.readString(),
                image = `in`.readString(),
                price = if (`in`.readInt() == 0) null else `in`.readFloat(),
                timestamp = `in`.readString(),
                packLabel = `in`.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelTordaNexItems?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderType)
        if (listID == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(listID) }
        out.writeString(adUrl)
        out.writeString(title)
        out.writeString(image)
        // A null price writes only 0; otherwise 1 then the float, so 9.5 writes 1 and then 9.5.
        if (price == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(price) }
        out.writeString(timestamp)
        out.writeString(packLabel)
    }
}
