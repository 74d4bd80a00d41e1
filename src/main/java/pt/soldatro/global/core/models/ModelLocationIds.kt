/*
 * Holds four location identifiers, converts them to the app.auth LocationIds type, and flattens
 * them into an Android Parcel. The writer and CREATOR handle the fields in the same order, so
 * changing the order in one without the other corrupts every field after the change.
 */
package pt.soldatro.global.core.models

import android.os.Parcel
import android.os.Parcelable
import app.auth.LocationIds

class ModelLocationIds(
    val regionId: Int,
    val districtId: Int,
    val municipalityId: Int,
    val cp6: String
) : Parcelable {

    fun toExternalModel(): LocationIds {
        return LocationIds(
            regionId,
            districtId,
            municipalityId,
            cp6
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(regionId)
            writeInt(districtId)
            writeInt(municipalityId)
            writeString(cp6)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelLocationIds> = object : Parcelable.Creator<ModelLocationIds> {
            // Reads back in write order. cp6 is non-null when written, so the !! fails only on a
            // parcel that writeToParcel did not produce.
            override fun createFromParcel(parcel: Parcel) = ModelLocationIds(
                regionId = parcel.readInt(),
                districtId = parcel.readInt(),
                municipalityId = parcel.readInt(),
                cp6 = parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<ModelLocationIds>(size)
        }
    }
}
