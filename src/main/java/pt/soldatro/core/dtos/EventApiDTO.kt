/*
 * Holds one code string read from the "code" JSON field and parcels it as a single string. The
 * no-argument constructor sets code to an empty string.
 */
package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

class EventApiDTO(
    @param:JsonProperty("code")
    val code: String
): Parcelable, DataModel {
    constructor(): this(code = "")

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(code)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EventApiDTO> = EventParcelCreator()
    }

    class EventParcelCreator: Parcelable.Creator<EventApiDTO>{
        /**
         * The !! throws a NullPointerException if the parcel holds a null string at this position.
         */
        override fun createFromParcel(src: Parcel): EventApiDTO {
            return EventApiDTO(
                src.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EventApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
