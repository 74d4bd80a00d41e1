/*
 * Holds the four string fields of an ad payload read from JSON, turns them into a ModelBrineDex
 * with toModel and passes them through an Android Parcel. Each field may be null, and
 * writeToParcel and CREATOR both keep the order text, logo, pixel, url.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.AdBrineDexDTO
import pt.soldatro.core.models.ModelBrineDex

@Keep
class AdBrineDexApiDTO(
    @JsonProperty("text") override val text: String?,
    @JsonProperty("logo") override val logo: String?,
    @JsonProperty("pixel") override val pixel: String?,
    @JsonProperty("url") override val url: String?
): AdBrineDexDTO {

    /**
     * Copies the fields one to one, with no parsing or checks, so nulls reach the model unchanged.
     */
    override fun toModel() = ModelBrineDex(
        text = text,
        logo = logo,
        pixel = pixel,
        url = url
    )

    // Parcelable

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match createFromParcel below; writeString accepts null, so a missing field
     * comes back as null instead of failing.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(logo)
        out.writeString(pixel)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdBrineDexApiDTO> {

            override fun createFromParcel(parcel: Parcel): AdBrineDexApiDTO {
                return AdBrineDexApiDTO(
                    text = parcel.readString(),
                    logo = parcel.readString(),
                    pixel = parcel.readString(),
                    url = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AdBrineDexApiDTO?> {
                return arrayOfNulls(size)
            }
        }
    }

}
