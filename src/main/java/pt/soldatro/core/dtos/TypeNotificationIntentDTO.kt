package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import ads.model.NotificationType
import com.fasterxml.jackson.annotation.JsonProperty

class TypeNotificationIntentDTO(

    @param:JsonProperty("type")
    val type: NotificationType

): Parcelable {
    /**
     * The default type is General.
     */
    constructor(): this(type = NotificationType.General)

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        // The enum is written by name, so the parcel stays readable if NotificationType constants
        // are reordered, but not if one is renamed.
        dst.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeNotificationIntentDTO> = TypeNotificationParcelCreator()
    }

    class TypeNotificationParcelCreator: Parcelable.Creator<TypeNotificationIntentDTO>{
        override fun createFromParcel(src: Parcel): TypeNotificationIntentDTO {
            // valueOf throws IllegalArgumentException for a name no longer in NotificationType,
            // and !! throws on a null string.
            return TypeNotificationIntentDTO(
                NotificationType.valueOf(src.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TypeNotificationIntentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
