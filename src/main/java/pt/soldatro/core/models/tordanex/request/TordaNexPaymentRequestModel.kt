/*
 * Request body for a payment: an optional pack, a required method, and optional name, nif and
 * phone number, mapped to JSON keys by Jackson. All five fields are strings, so writeToParcel
 * writes them in declaration order with writeString. CREATOR reads them back in that same order
 * with no presence markers.
 */
package pt.soldatro.core.models.tordanex.request

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexPaymentRequestModel(
    @JsonProperty("pack") val pack: String?,
    @JsonProperty("method") val method: String,
    @JsonProperty("name") val name: String?,
    @JsonProperty("nif") val nif: String?,
    @JsonProperty("phoneNumber") val phoneNumber: String?
) : DataModel {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(pack)
        out.writeString(method)
        out.writeString(name)
        out.writeString(nif)
        out.writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TordaNexPaymentRequestModel> {
            override fun createFromParcel(parcel: Parcel) = TordaNexPaymentRequestModel(
                pack = parcel.readString(),
                method = parcel.readString()!!,
                name = parcel.readString(),
                nif = parcel.readString(),
                phoneNumber = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TordaNexPaymentRequestModel>(size)
        }
    }
}
