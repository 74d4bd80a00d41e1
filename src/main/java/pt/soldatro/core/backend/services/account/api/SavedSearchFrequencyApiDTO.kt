/*
 * Carries a saved-search frequency string, bound to the JSON key "frequency". It parcels that one
 * required string and reads it back with a non-null check.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class SavedSearchFrequencyApiDTO(
    @JsonProperty("frequency")
    val frequency: String,
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(frequency)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedSearchFrequencyApiDTO> =
            SavedSearchFrequencyCreator()
    }

    class SavedSearchFrequencyCreator : Parcelable.Creator<SavedSearchFrequencyApiDTO> {
        override fun createFromParcel(parcel: Parcel): SavedSearchFrequencyApiDTO =
            SavedSearchFrequencyApiDTO(
                frequency = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<SavedSearchFrequencyApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
