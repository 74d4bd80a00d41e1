package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty

class NewResultsIntentDTO(

    @param:JsonProperty("savedSearchID")
    val savedSearchId: Int,

    @param:JsonProperty("imageUrl")
    val imageUrl: String? = null

): Parcelable {
    /**
     * The default id is 0. NewResultsPayloadNotificationIntentDTO uses this in its own no-argument
     * constructor.
     */
    constructor(): this(savedSearchId = 0)

    override fun describeContents() = 0
    /**
     * The id and the image URL are the whole layout. The payload DTO writes it inline after the type name,
     * so any change here also changes that layout.
     */
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeInt(savedSearchId)
        dst.writeString(imageUrl)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewResultsIntentDTO> = NewResultsIntentParcelCreator()
    }

    class NewResultsIntentParcelCreator: Parcelable.Creator<NewResultsIntentDTO>{
        override fun createFromParcel(src: Parcel): NewResultsIntentDTO {
            return NewResultsIntentDTO(
                src.readInt(),
                src.readString()
            )
        }

        override fun newArray(size: Int): Array<NewResultsIntentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
