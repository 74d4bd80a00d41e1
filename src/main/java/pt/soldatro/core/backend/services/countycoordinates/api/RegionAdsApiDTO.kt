/*
 * Holds one page of ads for a region as returned in JSON: a next-page token, the ads, per-key
 * counters and the region's coordinates. writeToParcel and CREATOR walk the fields in declaration
 * order. Each nullable list gets a 1/0 flag and a size, while counter_map, being non-null, gets
 * only a size. toModel passes all four fields to ModelRegionAds as they are.
 */
package pt.soldatro.core.backend.services.countycoordinates.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.RegionAdsParametersDTO
import pt.soldatro.core.models.ModelRegionAds
import pt.soldatro.legacy.models.AdDetailsApiModel

@Keep
class RegionAdsApiDTO(

    @JsonProperty("next_page")
    override val next_page: String?,

    @JsonProperty("list_ads")
    override val list_ads: List<AdDetailsApiModel>?,

    @JsonProperty("counter_map")
    override val counter_map: Map<String, Int>,

    @JsonProperty("coordinates")
    override val coordinates: List<CoordinatesApiDTO>?

) : RegionAdsParametersDTO {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeString accepts null, so next_page needs no flag, and readString gives back null for
        // it.
        out.writeString(next_page)
        list_ads?.let { list ->
            out.writeInt(1)
            out.writeInt(list.size)
            list.forEach {
                // writeParcelable also records each ad's class name, so the reader rebuilds it
                // with readParcelable rather than through a fixed CREATOR.
                out.writeParcelable(it, flags)
            }
        } ?: out.writeInt(0)
        // Entries are written as a key then a value, in the map's own iteration order. Reading
        // them into a LinkedHashMap keeps that order. For example, {a=2, b=5} parcels as 2, a, 2,
        // b, 5.
        counter_map.let { map ->
            out.writeInt(counter_map.size)
            map.forEach {
                out.writeString(it.key)
                out.writeInt(it.value)
            }
        }
        coordinates?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach { point -> point.writeToParcel(out, flags) }
        } ?: out.writeInt(0)
    }

    override fun toModel() = ModelRegionAds(
        next_page = next_page,
        list_ads = list_ads,
        counter_map = counter_map,
        coordinates = coordinates
    )

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<RegionAdsApiDTO> {

                override fun createFromParcel(source: Parcel): RegionAdsApiDTO {
                    return RegionAdsApiDTO(
                        next_page = source.readString(),
                        list_ads = if (source.readInt() == 0) {
                            null
                        } else ArrayList<AdDetailsApiModel>().apply {
                            repeat(source.readInt()) {
                                // This class's loader is used to find each ad's class by name. The
                                // assertion throws if the parcel yields a null entry.
                                add(source.readParcelable(RegionAdsApiDTO::class.java.classLoader)!!)
                            }
                        },
                        counter_map = LinkedHashMap<String, Int>().apply {
                            repeat(source.readInt()) {
                                put(
                                    source.readString()!!,
                                    source.readInt()
                                )
                            }
                        },
                        coordinates = if (source.readInt() == 0) {
                            null
                        } else ArrayList<CoordinatesApiDTO>().apply {
                            repeat(source.readInt()) { add(CoordinatesApiDTO.CREATOR.createFromParcel(source)) }
                        }
                    )
                }

                override fun newArray(size: Int): Array<RegionAdsApiDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
