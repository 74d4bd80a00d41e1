package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.NormalNotificationType
import com.fasterxml.jackson.annotation.JsonProperty

class NewResultsPayloadNotificationIntentDTO(

    @param:JsonProperty("type")
    private val type: NormalNotificationType,

    @param:JsonProperty("typedData")
    val typedData: NewResultsIntentDTO

): Parcelable {
    /**
     * The default type is General, with a typedData whose savedSearchId is 0.
     */
    constructor(): this(type = NormalNotificationType.General, typedData = NewResultsIntentDTO())

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        // The enum travels by name, not ordinal, so reordering NormalNotificationType keeps parcels
        // readable, but renaming a constant breaks them.
        dst.writeString(type.name)
        typedData.writeToParcel(dst, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NewResultsPayloadNotificationIntentDTO> = NewResultsParcelCreator()
    }

    class NewResultsParcelCreator: Parcelable.Creator<NewResultsPayloadNotificationIntentDTO>{
        override fun createFromParcel(src: Parcel): NewResultsPayloadNotificationIntentDTO {
            // valueOf throws IllegalArgumentException for a name missing from NormalNotificationType,
            // and !! throws on a null string.
            return NewResultsPayloadNotificationIntentDTO(
                NormalNotificationType.valueOf(src.readString()!!),
                NewResultsIntentDTO.CREATOR.createFromParcel(src)
            )
        }

        override fun newArray(size: Int): Array<NewResultsPayloadNotificationIntentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
