package pt.soldatro.core.backend.services.countycoordinates.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

/**
 * The map search query that query_translate answers with and that the map listing takes back: the
 * search parameters by name, the page size, where the next page starts and the geographic filter.
 */
@Keep
class ElSearchMapApiDTO(
    @JsonProperty("params")
    val params: Map<String, List<String>>?,
    @JsonProperty("limit")
    var limit: Int,
    @JsonProperty("scroll")
    var scroll: String?,
    @JsonProperty("geoSearch")
    var geoSearch: GeoSearchApiDTO?
) : DataModel {

    override fun describeContents() = 0

    /**
     * The params count (-1 for none) and each name with its values, then limit, scroll, and a 0/1
     * flag before the geographic filter.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(params?.size ?: -1)
        params?.forEach { (name, values) ->
            out.writeString(name)
            out.writeStringList(values)
        }
        out.writeInt(limit)
        out.writeString(scroll)
        geoSearch?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    companion object {

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ElSearchMapApiDTO> {

                override fun createFromParcel(source: Parcel): ElSearchMapApiDTO {
                    val count = source.readInt()
                    return ElSearchMapApiDTO(
                        params = if (count < 0) null else LinkedHashMap<String, List<String>>().apply {
                            repeat(count) { put(source.readString()!!, source.createStringArrayList()!!) }
                        },
                        limit = source.readInt(),
                        scroll = source.readString(),
                        geoSearch = if (source.readInt() == 0) null else GeoSearchApiDTO.CREATOR.createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<ElSearchMapApiDTO?> = arrayOfNulls(size)
            }
    }
}
