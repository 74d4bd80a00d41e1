/*
 * Parcels one region: its id, caption, centre point and an optional polygon of points. The nested
 * types are written inline through their own writeToParcel, and read back through their CREATORs
 * in the same order.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO

@Keep
class ModelRegionCoordinates(val id: Int, val caption: String, val center: CoordinatesApiDTO, val poly: List<ModelAdCoordinates>?) : Parcelable {

    override fun describeContents() = 0

    /**
     * Order: id, caption, centre, then a 0/1 flag for poly, with its size and points only when the
     * flag is 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeString(caption)
            center.writeToParcel(this, flags)
            if (poly == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(poly.size)
                poly.forEach { it.writeToParcel(this, flags) }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelRegionCoordinates> = object : Parcelable.Creator<ModelRegionCoordinates> {

            override fun createFromParcel(parcel: Parcel) = ModelRegionCoordinates(parcel.readInt(),
                parcel.readString()!!, CoordinatesApiDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.run { MutableList(readInt()) { ModelAdCoordinates.CREATOR.createFromParcel(parcel) } })

            override fun newArray(size: Int) = arrayOfNulls<ModelRegionCoordinates>(size)
        }
    }
}
