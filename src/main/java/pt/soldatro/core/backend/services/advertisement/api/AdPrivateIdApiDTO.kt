/*
 * Wraps the ad identifier received under ad_id and moves it through a Parcel as a single string.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class AdPrivateIdApiDTO(
    @JsonProperty("ad_id") val privateId: String
): DataModel {

    // Parcelable

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(privateId)
    }

    /**
     * Naming the companion CREATOR gives the class a static CREATOR field holding this object, as
     * Parcelable needs; reading back a null string throws.
     */
    companion object CREATOR : Parcelable.Creator<AdPrivateIdApiDTO> {

        override fun createFromParcel(parcel: Parcel): AdPrivateIdApiDTO {
            return AdPrivateIdApiDTO(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AdPrivateIdApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
