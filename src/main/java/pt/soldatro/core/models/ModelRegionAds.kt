/*
 * Carries one page of region ads across a Parcel: the next-page value, an optional ad list, a
 * string-to-count map and an optional coordinates list. writeToParcel and CREATOR must walk the
 * fields in the same order, because the parcel holds no field names. Each nullable list is
 * preceded by a flag, 0 for null and 1 for present, followed by its size.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.legacy.models.AdDetailsApiModel

@Keep
class ModelRegionAds(val next_page: String?, val list_ads: List<AdDetailsApiModel>?, val counter_map: Map<String, Int>, val coordinates: List<CoordinatesApiDTO>?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(next_page)
        // An empty list writes 1 then 0, so it comes back as an empty list, not null; two ads
        // write 1, 2, ad, ad.
        if (list_ads == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list_ads.size)
            // writeParcelable records each ad's class, which readParcelable needs on the way back.
            list_ads.forEach { dest.writeParcelable(it, i) }
        }
        // The map goes out as its size, then key and value alternately for each entry.
        dest.writeInt(counter_map.size)
        counter_map.forEach {
            dest.writeString(it.key)
            dest.writeInt(it.value)
        }
        if (coordinates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(coordinates.size)
            // Coordinates are written inline with no class name, so the reader must call
            // CoordinatesApiDTO.CREATOR directly.
            coordinates.forEach { it.writeToParcel(dest, i) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelRegionAds> = object : Parcelable.Creator<ModelRegionAds> {

            override fun createFromParcel(parcel: Parcel) = ModelRegionAds(parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.run { MutableList(readInt()) { readParcelable<AdDetailsApiModel>(ModelRegionAds::class.java.classLoader) } as List<AdDetailsApiModel> },
                parcel.run { mutableMapOf<String?, Int>().apply { (0 until readInt()).forEach { _ -> set(readString(), readInt()) } } } as Map<String, Int>,
                if (parcel.readInt() == 0) null else parcel.run { MutableList(readInt()) { CoordinatesApiDTO.CREATOR.createFromParcel(parcel) } })

            override fun newArray(size: Int) = arrayOfNulls<ModelRegionAds>(size)
        }
    }
}
