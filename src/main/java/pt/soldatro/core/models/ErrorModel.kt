/*
 * Holds five optional strings that Jackson fills from the JSON keys title, description, code,
 * phone and label, and that are carried between Android components as a Parcelable.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class ErrorModel(
        @JsonProperty("title")
        val title: String?,
        @JsonProperty("description")
        val description: String?,
        @JsonProperty("code")
        val code: String?,
        @JsonProperty("phone")
        val phone: String?,
        @JsonProperty("label")
        val label: String?) : DataModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeString(code)
        out.writeString(phone)
        out.writeString(label)
    }

    companion object CREATOR : Parcelable.Creator<ErrorModel> {
        override fun createFromParcel(parcel: Parcel): ErrorModel {
            // Kotlin evaluates arguments left to right, so the five reads land in the order
            // writeToParcel wrote them. A null string is written as null and comes back as null.
            return ErrorModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorModel?> {
            return arrayOfNulls(size)
        }
    }


}
