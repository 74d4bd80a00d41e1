/*
 * Holds a label and a Long value read from the "label" and "value" JSON fields. It parcels them as
 * a string followed by a long, and the creator reads them back in that order. The no-argument
 * constructor gives an empty label and a value of 0.
 */
package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

class FirstApprovedAdApiDTO(
    @param:JsonProperty("label")
    val label: String,

    @param:JsonProperty("value")
    private val value: Long
): DataModel {
    constructor(): this(label = "", value = 0)

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeString(label)
        dst.writeLong(value)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FirstApprovedAdApiDTO> = EventParcelCreator()
    }

    class EventParcelCreator: Parcelable.Creator<FirstApprovedAdApiDTO>{
        override fun createFromParcel(src: Parcel): FirstApprovedAdApiDTO {
            return FirstApprovedAdApiDTO(
                src.readString()!!,
                src.readLong()
            )
        }

        override fun newArray(size: Int): Array<FirstApprovedAdApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
