/*
 * Models a phone entry with a caption, a value and a code. Jackson builds it from JSON through the
 * annotated constructor parameters. The Parcel methods and CREATOR let Android pass it between
 * components as three strings.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class PhoneValueModel(
    @param:JsonProperty("caption") val caption: String,
    @param:JsonProperty("value") val value: String,
    @param:JsonProperty("code") val code: String
) : DataModel {
    /**
     * All three strings are read with !!, so a null in the parcel throws. The reads must follow
     * writeToParcel's order of caption, value, code.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(caption)
        parcel.writeString(value)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneValueModel> {
        override fun createFromParcel(parcel: Parcel): PhoneValueModel {
            return PhoneValueModel(parcel)
        }

        override fun newArray(size: Int): Array<PhoneValueModel?> {
            return arrayOfNulls(size)
        }
    }
}
