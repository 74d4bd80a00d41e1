/*
 * Pairs an optional location with a radius in kilometres and copies both through a Parcel.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO

@Keep
class ModelByRadious(val location: CoordinatesApiDTO?, val radiusKM: Int) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelByRadious> {
            // Reads the flag first, then the coordinates through their CREATOR, then radiusKM.
            override fun createFromParcel(`in`: Parcel) = ModelByRadious(
                location = if (`in`.readInt() == 0) null else CoordinatesApiDTO.CREATOR.createFromParcel(
                    `in`
                ), radiusKM = `in`.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelByRadious?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading int flags presence: 0 means null and nothing follows, 1 means the coordinates
        // follow, written by their own writeToParcel.
        if (location == null) out.writeInt(0) else { out.writeInt(1); location.writeToParcel(out, flags) }
        out.writeInt(radiusKM)
    }
}
