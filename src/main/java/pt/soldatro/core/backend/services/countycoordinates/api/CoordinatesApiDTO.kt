/*
 * A latitude and longitude pair read from JSON, passed through a Parcel and turned into the core
 * ModelAdCoordinates by toModel. The parcel layout is lat then lon, and createFromParcel depends
 * on Kotlin evaluating arguments left to right, so the first readDouble fills lat.
 */
package pt.soldatro.core.backend.services.countycoordinates.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.models.ModelAdCoordinates

/**
 * One map point of the map-search requests and responses.
 */
@Keep
class CoordinatesApiDTO(

    @JsonProperty("lat")
    val lat: Double,

    @JsonProperty("lon")
    val lon: Double

) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lon)
    }

    /**
     * Copies both values, in the same order, into the core model.
     */
    fun toModel() = ModelAdCoordinates(lat, lon)

    companion object {

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<CoordinatesApiDTO> {

                override fun createFromParcel(source: Parcel) =
                    CoordinatesApiDTO(source.readDouble(), source.readDouble())

                override fun newArray(size: Int): Array<CoordinatesApiDTO?> = arrayOfNulls(size)
            }
    }
}
