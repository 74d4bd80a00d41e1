/*
 * Holds one category suggestion read from JSON, turns it into the domain model and carries it
 * across Android parcels. Jackson ignores unknown fields and leaves nulls out when writing. In the
 * parcel it is two strings, written and read back in the same order.
 */
package pt.soldatro.core.backend.services.searchsuggestions.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import pt.soldatro.core.models.ModelSearchSuggestion
import pt.soldatro.legacy.models.DataModel

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class SearchSuggestionApiDTO(
    val category: String? = null,
    val categoryName: String? = null,
) : DataModel, Parcelable {

    fun toModel(): ModelSearchSuggestion {
        // Both fields must be set. requireNotNull throws IllegalArgumentException when either is
        // null, so an entry without category or categoryName fails here rather than during
        // deserialization.
        return ModelSearchSuggestion.CategorySuggestion(requireNotNull(category), requireNotNull(categoryName))
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(category)
            writeString(categoryName)
        }
    }

    class ParcelCreator : Parcelable.Creator<SearchSuggestionApiDTO> {
        override fun createFromParcel(`in`: Parcel): SearchSuggestionApiDTO {
            // Reads the two strings in the order writeToParcel wrote them. The first becomes
            // category and the second categoryName, and either may come back null.
            return SearchSuggestionApiDTO (`in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<SearchSuggestionApiDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SearchSuggestionApiDTO> = ParcelCreator()
    }

}
