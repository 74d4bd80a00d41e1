/*
 * Carries the regions, category code and ad details used to search for similar ads across a
 * Parcel. Each map is written as its size followed by alternating key and value strings, and
 * createFromParcel reads the same layout back into insertion-ordered maps.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

class SimilarAdsUIModel(
        val regions: Map<String, String>,
        val categoryCode: String,
        val adDetailParameters: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count comes first so the reader knows how many key/value pairs follow.
        out.writeInt(regions.size)
        for ((key, value) in regions) {
            out.writeString(key)
            out.writeString(value)
        }
        out.writeString(categoryCode)
        out.writeInt(adDetailParameters.size)
        for ((key, value) in adDetailParameters) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    class SimilarAdsUIModelCreator : Parcelable.Creator<SimilarAdsUIModel> {
        // Map entries are taken as read, without checking them for null
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): SimilarAdsUIModel {
            val regionsSize = parcel.readInt();
            // LinkedHashMap keeps entries in the order they were written, e.g. regions written as
            // a then b come back as a then b.
            val mutableRegions = LinkedHashMap<String?, String?>(regionsSize)
            var i = 0
            while (i != regionsSize) {
                mutableRegions[parcel.readString()] = parcel.readString()
                i++
            }

            val categoryCode = parcel.readString()

            val adDetailSize = parcel.readInt();
            val mutableAdParams = LinkedHashMap<String?, String?>(adDetailSize)
            var j = 0
            while (j != adDetailSize) {
                mutableAdParams[parcel.readString()] = parcel.readString()
                j++
            }

            // A null category code throws here; the casts only change the static type.
            return SimilarAdsUIModel(mutableRegions as Map<String, String>, categoryCode!!, mutableAdParams as Map<String, String>)
        }

        override fun newArray(size: Int): Array<SimilarAdsUIModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimilarAdsUIModel> = SimilarAdsUIModelCreator()
    }
}
