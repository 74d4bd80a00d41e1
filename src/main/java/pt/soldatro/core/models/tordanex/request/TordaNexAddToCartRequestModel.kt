/*
 * Request body pairing an ad id with a pack string, bound to JSON keys by Jackson and parceled as
 * an int followed by a string.
 */
package pt.soldatro.core.models.tordanex.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexAddToCartRequestModel(
    @JsonProperty("adID") val adID: Int,
    @JsonProperty("pack") val pack: String
) : DataModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(adID)
        out.writeString(pack)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TordaNexAddToCartRequestModel> {
            override fun createFromParcel(parcel: Parcel) = TordaNexAddToCartRequestModel(
                adID = parcel.readInt(),
                pack = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<TordaNexAddToCartRequestModel>(size)
        }
    }
}
