/*
 * Carries a new title for a saved search as a JSON body that leaves out null fields. It writes the
 * title to a Parcel as one string and reads it back the same way.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude

import pt.soldatro.legacy.models.DataModel

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
class EditSavedSearchTitleApiDTO(
    val title: String,
) : DataModel, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditSavedSearchTitleApiDTO> = EditSavedSearchTitleCreator()
    }

    class EditSavedSearchTitleCreator : Parcelable.Creator<EditSavedSearchTitleApiDTO> {
        override fun createFromParcel(parcel: Parcel): EditSavedSearchTitleApiDTO =
            EditSavedSearchTitleApiDTO(
                title = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<EditSavedSearchTitleApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
