/*
 * Describes one region by id, caption, centre point and optional outline polygon, as received in
 * JSON, and parcels it field by field in that order. CREATOR reads the same sequence: id, then
 * caption, then the centre with no flag because it is non-null, then a 1/0 flag, a count and each
 * polygon point. toModel converts each polygon point through its own toModel but passes the centre
 * unchanged.
 */
package pt.soldatro.core.backend.services.countycoordinates.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.RegionParametersDTO
import pt.soldatro.core.models.ModelRegionCoordinates

@Keep
class RegionCoordinatesApiDTO(

    @JsonProperty("id")
    override val id: Int,

    @JsonProperty("caption")
    override val caption: String,

    @JsonProperty("center")
    override val center: CoordinatesApiDTO,

    @JsonProperty("poly")
    override val poly: List<CoordinatesApiDTO>?

) : RegionParametersDTO {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(caption)
        center.writeToParcel(out, flags)
        // For a polygon of three points the tail of the parcel is 1, 3 and then the three points.
        // With no polygon it is a single 0.
        poly?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { point -> point.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
    }

    override fun toModel() = ModelRegionCoordinates(
        id = id,
        caption = caption,
        center = center,
        poly = poly?.map { it.toModel() }
    )

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<RegionCoordinatesApiDTO> {

                override fun createFromParcel(source: Parcel): RegionCoordinatesApiDTO {
                    return RegionCoordinatesApiDTO(
                        id = source.readInt(),
                        caption = source.readString()!!,
                        center = CoordinatesApiDTO.CREATOR.createFromParcel(source),
                        poly = if (source.readInt() == 0) {
                            null
                        } else ArrayList<CoordinatesApiDTO>().apply {
                            repeat(source.readInt()) {
                                add(CoordinatesApiDTO.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<RegionCoordinatesApiDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
