/*
 * Pairs a required label with a required code, read from JSON by Jackson and passed around as a
 * Parcelable.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class GenericValueModel(
    @JsonProperty("label")
    val label: String,
    @JsonProperty("code")
    val code: String
) : DataModel {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(label)
        out.writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<GenericValueModel> {
        override fun createFromParcel(parcel: Parcel): GenericValueModel {
            // label is read before code, matching the write order. The !! throws a
            // NullPointerException if either string comes back null.
            return GenericValueModel(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GenericValueModel?> {
            return arrayOfNulls(size)
        }
    }
}
