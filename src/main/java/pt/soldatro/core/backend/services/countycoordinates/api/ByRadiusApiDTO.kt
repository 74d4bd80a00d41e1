/*
 * Describes a circular search area, a centre point plus a radius in whole kilometres, read from
 * JSON and passed between Android components as a parcel. writeToParcel and CREATOR share one
 * layout: a presence flag, the optional location, then the radius. toModel copies both fields into
 * a ModelByRadious.
 */
package pt.soldatro.core.backend.services.countycoordinates.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.ByRadiousDTO
import pt.soldatro.core.models.ModelByRadious

@Keep
class ByRadiusApiDTO(

    @JsonProperty("location")
    override var location: CoordinatesApiDTO?,

    @JsonProperty("radiusKM")
    override var radiusKM: Int

) : ByRadiousDTO {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 1 or 0 flag comes first so the reader knows whether a CoordinatesApiDTO follows. For a
        // null location the parcel holds just 0 and then the radius.
        location?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeInt(radiusKM)
    }

    override fun toModel(): ModelByRadious {
        return ModelByRadious(
            location = location,
            radiusKM = radiusKM
        )
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ByRadiusApiDTO> {

                override fun createFromParcel(source: Parcel): ByRadiusApiDTO {
                    return ByRadiusApiDTO(
                        location = if (source.readInt() == 0) {
                            null
                        } else CoordinatesApiDTO.CREATOR.createFromParcel(source),
                        radiusKM = source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ByRadiusApiDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
