/*
 * Holds one cause of an API error (object, code, field and an optional label), mapped from JSON by
 * the Jackson property names on the getters and carried between Android components as a Parcel.
 * writeToParcel and CREATOR must keep the same order of four strings, and only label may come back
 * null.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class ModelGenericApiErrorCauses(
    @get:JsonProperty("object") val obj: String,
    @get:JsonProperty("code") val code: String,
    @get:JsonProperty("field") val field: String,
    @get:JsonProperty("label") val label: String?
) : DataModel {

    /**
     * Builds an instance with three empty strings and a null label, for callers that need a
     * no-argument constructor.
     */
    @Suppress("unused")
    constructor() : this("", "", "", null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(obj)
        out.writeString(code)
        out.writeString(field)
        out.writeString(label)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ModelGenericApiErrorCauses> =
            object : Parcelable.Creator<ModelGenericApiErrorCauses> {
                override fun createFromParcel(parcel: Parcel): ModelGenericApiErrorCauses {
                    // Reads the strings back in write order, and a null in any of the first three
                    // throws NullPointerException through !!.
                    return ModelGenericApiErrorCauses(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ModelGenericApiErrorCauses?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
