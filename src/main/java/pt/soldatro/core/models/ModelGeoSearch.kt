/*
 * Carries an optional polygon search and an optional radius search through a Parcel. Each field is
 * preceded by an int flag, 0 for null and 1 for present, so both, either or neither may be set.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.backend.services.countycoordinates.api.ByRadiusApiDTO
import pt.soldatro.core.backend.services.countycoordinates.api.PointsApiDTO

@Keep
class ModelGeoSearch(
    val byPolygon: PointsApiDTO?,
    val byRadius: ByRadiusApiDTO?
): Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag tells the reader whether a body follows, since a null value writes nothing
        // else.
        if (byPolygon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            byPolygon.writeToParcel(dest, flags)
        }

        if (byRadius == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            byRadius.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ModelGeoSearch> {
            override fun createFromParcel(source: Parcel): ModelGeoSearch {
                // Argument order fixes read order, so the polygon flag and body are read before
                // the radius flag, as in writeToParcel.
                return ModelGeoSearch(
                    if (source.readInt() == 0) null else PointsApiDTO.CREATOR.createFromParcel(source),
                    if (source.readInt() == 0) null else ByRadiusApiDTO.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<ModelGeoSearch?> = arrayOfNulls(size)
        }
    }
}
