/*
 * Carries a price, an original price and a promo flag, each nullable. Jackson binds them to JSON
 * keys, and they are passed between Android components as a parcel. writeToParcel and CREATOR must
 * agree field by field: each value goes out as a presence int (0 for null, 1 otherwise), then the
 * value itself, and is read back in the same order.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class PricesModel(
    @JsonProperty("price") val price: Float?,
    @JsonProperty("originalPrice") val originalPrice: Float?,
    @JsonProperty("hasPromo") val hasPromo: Boolean?
) : DataModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(price)
        }
        if (originalPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(originalPrice)
        }
        if (hasPromo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as an int after its presence marker, so hasPromo = false
            // writes 1 then 0, and createFromParcel reads that back as false rather than null.
            out.writeInt(if (hasPromo) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PricesModel> {
            override fun createFromParcel(parcel: Parcel) = PricesModel(
                price = if (parcel.readInt() == 0) null else parcel.readFloat(),
                originalPrice = if (parcel.readInt() == 0) null else parcel.readFloat(),
                hasPromo = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<PricesModel>(size)
        }
    }
}
