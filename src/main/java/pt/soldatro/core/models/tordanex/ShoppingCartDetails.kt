/*
 * Describes one shopping cart entry, mapped from JSON by Jackson and parcelable between Android
 * components. Nullable numbers are written as a presence int followed by the value. Nullable
 * strings go through writeString, which handles null itself. CREATOR reads everything back in
 * exactly the write order.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class ShoppingCartDetails(
    @JsonProperty("adID") val adID: Int?,
    @JsonProperty("orderItemID") val orderItemId: Int?,
    @JsonProperty("pack") val pack: String?,
    @JsonProperty("price") val price: Float?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("image") val image: String?,
    @JsonProperty("packLabel") var packLabel: String?
) : DataModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (adID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(adID)
        }
        if (orderItemId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orderItemId)
        }
        out.writeString(pack)
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(price)
        }
        out.writeString(title)
        out.writeString(image)
        out.writeString(packLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingCartDetails> =
            object : Parcelable.Creator<ShoppingCartDetails> {
                // For example, adID = 7 and orderItemId = null are written as the ints 1, 7, 0.
                // The reader takes presence 1 and value 7, then presence 0, and reads no value for
                // the missing id.
                override fun createFromParcel(parcel: Parcel) =
                    ShoppingCartDetails(
                        adID = if (parcel.readInt() == 0) null else parcel.readInt(),
                        orderItemId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        pack = parcel.readString(),
                        price = if (parcel.readInt() == 0) null else parcel.readFloat(),
                        title = parcel.readString(),
                        image = parcel.readString(),
                        packLabel = parcel.readString()
                    )

                override fun newArray(size: Int) = arrayOfNulls<ShoppingCartDetails>(size)
            }
    }
}
