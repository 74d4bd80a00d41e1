/*
 * Pairs a NormalNotificationType from the "type" JSON field with the PriceDropIntentDTO from
 * "typedData". It parcels them as the enum name followed by the nested id and URL. The creator
 * must read in the same order: the name first, then the nested creator consumes its two values.
 * The no-argument constructor uses the General type with a default PriceDropIntentDTO.
 */
package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.NormalNotificationType
import com.fasterxml.jackson.annotation.JsonProperty

class PriceDropPayloadNotificationIntentDTO(

    @param:JsonProperty("type")
    private val type: NormalNotificationType,

    @param:JsonProperty("typedData")
    val typedData: PriceDropIntentDTO

): Parcelable {
    constructor(): this(type = NormalNotificationType.General, typedData = PriceDropIntentDTO())

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        // The enum travels by name, not ordinal, so reordering NormalNotificationType is harmless, but
        // renaming a constant breaks reading.
        dst.writeString(type.name)
        typedData.writeToParcel(dst, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PriceDropPayloadNotificationIntentDTO> = PriceDropParcelCreator()
    }

    class PriceDropParcelCreator: Parcelable.Creator<PriceDropPayloadNotificationIntentDTO>{
        override fun createFromParcel(src: Parcel): PriceDropPayloadNotificationIntentDTO {
            // A name that is absent from NormalNotificationType makes valueOf throw
            // IllegalArgumentException, and a null string makes the !! throw.
            return PriceDropPayloadNotificationIntentDTO(
                NormalNotificationType.valueOf(src.readString()!!),
                PriceDropIntentDTO.CREATOR.createFromParcel(src)
            )
        }

        override fun newArray(size: Int): Array<PriceDropPayloadNotificationIntentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
