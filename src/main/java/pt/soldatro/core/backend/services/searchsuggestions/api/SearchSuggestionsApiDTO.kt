/*
 * Wraps the list of category suggestions, maps it to ModelSearchSuggestions and parcels it. In the
 * parcel, a 1/0 presence flag comes first. If the list is present, its size follows, then each
 * element in SearchSuggestionApiDTO's own two-string layout. ParcelCreator must read exactly this
 * sequence, or every later field is misread.
 */
package pt.soldatro.core.backend.services.searchsuggestions.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import pt.soldatro.core.dtos.SearchSuggestionsDto
import pt.soldatro.core.models.ModelSearchSuggestions

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class SearchSuggestionsApiDTO(
    val aggregations: List<SearchSuggestionApiDTO>? = null
): SearchSuggestionsDto, Parcelable {

    override fun toModel(): ModelSearchSuggestions {
        // A null list gives an empty model list. If any element lacks category or categoryName,
        // the whole conversion throws through SearchSuggestionApiDTO.toModel.
        return ModelSearchSuggestions(aggregations.orEmpty().map { it.toModel() })
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Two suggestions write 1, 2, then two string pairs. A null list writes only 0, and an
        // empty list writes 1, 0, so null and empty stay distinct after a round trip.
        aggregations?.let {
            out.writeInt(1)
            out.writeInt(aggregations.size)
            for (suggestions in aggregations) {
                suggestions.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<SearchSuggestionsApiDTO> {
        override fun createFromParcel(`in`: Parcel): SearchSuggestionsApiDTO {
            // A zero flag means the list was null. Any other value is followed by the element
            // count.
            val suggestions = if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                ArrayList<SearchSuggestionApiDTO>(size).also { array ->
                    for (i in 0 until size) {
                        SearchSuggestionApiDTO.CREATOR.createFromParcel(`in`).let { array.add(it) }
                    }
                }
            } else {
                null
            }
            return SearchSuggestionsApiDTO (suggestions)
        }

        override fun newArray(size: Int): Array<SearchSuggestionsApiDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchSuggestionsApiDTO> = ParcelCreator()
    }
}
