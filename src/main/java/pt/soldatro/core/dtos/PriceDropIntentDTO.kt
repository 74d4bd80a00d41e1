/*
 * Holds a listing id from the "listID" JSON field and an optional image URL, and parcels them as
 * an int followed by a nullable string. The creator reads the same two values in the same order.
 * The no-argument constructor gives id 0 and no URL.
 */
package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

class PriceDropIntentDTO(

    @param:JsonProperty("listID")
    val listId: Int,

    @param:JsonProperty("imageUrl")
    val imageUrl: String? = null

): Parcelable {
    constructor(): this(listId = 0)

    override fun describeContents() = 0
    /**
     * The id and the image URL are the whole layout, and the payload DTO writes it inline after the type
     * name.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeInt(listId)
        dst.writeString(imageUrl)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PriceDropIntentDTO> = PriceDropParcelCreator()
    }

    class PriceDropParcelCreator: Parcelable.Creator<PriceDropIntentDTO>{
        /**
         * readString returns null for a URL that was written as null, so the default null survives
         * the round trip.
         */
        override fun createFromParcel(src: Parcel): PriceDropIntentDTO {
            return PriceDropIntentDTO(
                src.readInt(),
                src.readString()
            )
        }

        override fun newArray(size: Int): Array<PriceDropIntentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
