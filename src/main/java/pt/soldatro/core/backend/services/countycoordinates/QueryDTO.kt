/*
 * Carries one query string, named "query" in JSON, and parcels it as a single string.
 */
package pt.soldatro.core.backend.services.countycoordinates

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class QueryDTO(

    @JsonProperty("query")
    val query: String

) : DataModel {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(query)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<QueryDTO> {

                override fun createFromParcel(source: Parcel): QueryDTO {
                    // The non-null assertion holds for parcels made by writeToParcel, since query
                    // is a non-nullable String. A parcel holding a null string at this point would
                    // throw a NullPointerException.
                    return QueryDTO(source.readString()!!)
                }

                override fun newArray(size: Int): Array<QueryDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
