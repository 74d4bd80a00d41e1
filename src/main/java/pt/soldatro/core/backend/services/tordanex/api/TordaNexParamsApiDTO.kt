/*
 * Holds the payment parameters of an order, such as address, entity, name, number, nif, PDF link
 * and reference, as Jackson maps them, and copies them into ModelTordaNexParams in toModel. Every
 * field is a nullable string, so the parcel form is just seven writeString calls that
 * ParamsApiDTOCreator reads back in the same order.
 */
package pt.soldatro.core.backend.services.tordanex.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.TordaNexParamsDTO
import pt.soldatro.core.models.ModelTordaNexParams

@Keep
class TordaNexParamsApiDTO(
    @JsonProperty("address") override val address: String?,
    @JsonProperty("entity") override val entity: String?,
    @JsonProperty("name") override val name: String?,
    @JsonProperty("number") override val number: String?,
    @JsonProperty("nif") override val nif: String?,
    @JsonProperty("pdf") override val pdfUrl: String?,
    @JsonProperty("reference") override val reference: String?
) : TordaNexParamsDTO {

    override fun toModel(): ModelTordaNexParams {
        return ModelTordaNexParams(
            address,
            entity,
            name,
            number,
            nif,
            pdfUrl,
            reference
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so no presence flags are needed;
        // since all fields share one type, swapping two writes would quietly swap two fields on
        // read.
        dest.writeString(address)
        dest.writeString(entity)
        dest.writeString(name)
        dest.writeString(number)
        dest.writeString(nif)
        dest.writeString(pdfUrl)
        dest.writeString(reference)
    }

    class ParamsApiDTOCreator : Parcelable.Creator<TordaNexParamsApiDTO> {
        override fun newArray(size: Int): Array<TordaNexParamsApiDTO?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): TordaNexParamsApiDTO {
            return TordaNexParamsApiDTO(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexParamsApiDTO> = ParamsApiDTOCreator()
    }
}
