/*
 * Holds the payment parameters of a pending order as seven nullable strings, bound from JSON by
 * Jackson with the pdf key stored in pdfUrl. writeString records null itself, so no presence flags
 * are needed, and CREATOR reads the seven strings in the order they are written.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexPendingParamsModel(
    @param:JsonProperty("address") val address: String?,
    @param:JsonProperty("entity") val entity: String?,
    @param:JsonProperty("name") val name: String?,
    @param:JsonProperty("number") val number: String?,
    @param:JsonProperty("nif") val nif: String?,
    @param:JsonProperty("pdf") val pdfUrl: String?,
    @param:JsonProperty("reference") val reference: String?
) : DataModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(entity)
        out.writeString(name)
        out.writeString(number)
        out.writeString(nif)
        out.writeString(pdfUrl)
        out.writeString(reference)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexPendingParamsModel> = object : Parcelable.Creator<TordaNexPendingParamsModel> {
            // The argument order here must match writeToParcel field for field; swapping two reads
            // would raise no error but would silently exchange the values.
            override fun createFromParcel(parcel: Parcel) = TordaNexPendingParamsModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TordaNexPendingParamsModel>(size)
        }
    }
}
