/*
 * Stores a latitude and longitude pair as a data class, so equality and hashing compare both
 * values, and parcels the pair as two doubles.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

data class ModelAdCoordinates constructor(val lat: Double, val lon: Double) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lon)
    }

    companion object CREATOR : Parcelable.Creator<ModelAdCoordinates> {
        override fun createFromParcel(parcel: Parcel): ModelAdCoordinates {
            // The first readDouble becomes lat because Kotlin evaluates arguments left to right,
            // matching the write order.
            return ModelAdCoordinates(parcel.readDouble(), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<ModelAdCoordinates?> {
            return arrayOfNulls(size)
        }
    }
}
