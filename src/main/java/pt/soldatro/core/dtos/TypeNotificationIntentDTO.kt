package pt.soldatro.core.dtos

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.NormalNotificationType
import com.fasterxml.jackson.annotation.JsonProperty

class TypeNotificationIntentDTO(

    @param:JsonProperty("type")
    val type: NormalNotificationType

): Parcelable {
    /**
     * The default type is General.
     */
    constructor(): this(type = NormalNotificationType.General)

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        // The enum is written by name, so the parcel stays readable if NormalNotificationType constants
        // are reordered, but not if one is renamed.
        dst.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeNotificationIntentDTO> = TypeNotificationParcelCreator()
    }

    class TypeNotificationParcelCreator: Parcelable.Creator<TypeNotificationIntentDTO>{
        override fun createFromParcel(src: Parcel): TypeNotificationIntentDTO {
            // valueOf throws IllegalArgumentException for a name no longer in NormalNotificationType,
            // and !! throws on a null string.
            return TypeNotificationIntentDTO(
                NormalNotificationType.valueOf(src.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TypeNotificationIntentDTO?> {
            return arrayOfNulls(size)
        }
    }
}
