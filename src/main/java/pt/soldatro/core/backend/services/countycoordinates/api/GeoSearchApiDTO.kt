/*
 * Holds the two optional shapes of a geographic search, a polygon and a radius, as the JSON fields
 * byPolygon and byRadius. Each shape is parceled behind its own 1/0 presence flag, polygon first,
 * and CREATOR reads them back in that same order. When both are null the parcel is just 0, 0.
 * toModel passes the shape objects to ModelGeoSearch as they are, without calling their own
 * toModel.
 */
package pt.soldatro.core.backend.services.countycoordinates.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.GeoSearchDTO
import pt.soldatro.core.models.ModelGeoSearch

@Keep
class GeoSearchApiDTO(

    @JsonProperty("byPolygon")
    override var byPolygon: PointsApiDTO?,

    @JsonProperty("byRadius")
    override var byRadius: ByRadiusApiDTO?

) : GeoSearchDTO {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        byPolygon?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        // This block is written after byPolygon. Swapping the two blocks without also swapping the
        // reads in createFromParcel would make the reader take the radius flag from polygon data.
        byRadius?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    override fun toModel(): ModelGeoSearch {
        return ModelGeoSearch(
            byPolygon = byPolygon,
            byRadius = byRadius
        )
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<GeoSearchApiDTO> {

                override fun createFromParcel(source: Parcel): GeoSearchApiDTO {
                    return GeoSearchApiDTO(
                        byPolygon = if (source.readInt() == 0) {
                            null
                        } else PointsApiDTO.CREATOR.createFromParcel(source),
                        byRadius = if (source.readInt() == 0) {
                            null
                        } else ByRadiusApiDTO.CREATOR.createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<GeoSearchApiDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
