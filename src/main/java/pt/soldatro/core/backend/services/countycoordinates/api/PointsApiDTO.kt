/*
 * Holds an optional list of coordinates under the JSON key "points" and parcels it as a flag, a
 * count and then each point in list order. CREATOR rebuilds an ArrayList from that count, so the
 * order of the points survives the round trip. toModel passes the list to ModelPoints unconverted.
 */
package pt.soldatro.core.backend.services.countycoordinates.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.PointsDTO
import pt.soldatro.core.models.ModelPoints

@Keep
class PointsApiDTO(

    @JsonProperty("points")
    override var points: List<CoordinatesApiDTO>?

) : PointsDTO {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null list writes only 0, while an empty list writes 1 and then a size of 0. The reader
        // therefore gets back null or an empty list, matching what was sent.
        points?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { point -> point.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
    }

    override fun toModel(): ModelPoints {
        return ModelPoints(
            points = points
        )
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PointsApiDTO> {

                override fun createFromParcel(source: Parcel): PointsApiDTO {
                    return PointsApiDTO(
                        points = if (source.readInt() == 0) {
                            null
                        } else ArrayList<CoordinatesApiDTO>().apply {
                            repeat(source.readInt()) {
                                add(CoordinatesApiDTO.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<PointsApiDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
