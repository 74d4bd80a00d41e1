/*
 * Wraps an optional list of coordinates for passing through a Parcel. The layout is a presence
 * flag, then, when present, the count and each CoordinatesApiDTO in order, so a null list and an
 * empty list stay distinct.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO

@Keep
class ModelPoints(
    var points: List<CoordinatesApiDTO>?
) : Parcelable {

    @Suppress("ImplicitNullableNothingType")
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when (points) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                // points is a var, so Kotlin does not smart-cast it after the null branch and !!
                // is needed.
                parcel.writeInt(points!!.size)
                points!!.forEach { it.writeToParcel(parcel, flags) }
            }
        }
    }

    @Suppress("unused")
    companion object {
        @Suppress("unused", "RedundantSuppression")
        @JvmField
        val CREATOR: Parcelable.Creator<ModelPoints> = object : Parcelable.Creator<ModelPoints> {
            override fun createFromParcel(parcel: Parcel) = ModelPoints(
                when (parcel.readInt()) {
                    0 -> null
                    else -> {
                        val count = parcel.readInt()
                        ArrayList<CoordinatesApiDTO>(count).apply {
                            for (i in 0 until count) {
                                add(CoordinatesApiDTO.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )

            override fun newArray(size: Int): Array<ModelPoints?> = arrayOfNulls(size)
        }
    }
}
