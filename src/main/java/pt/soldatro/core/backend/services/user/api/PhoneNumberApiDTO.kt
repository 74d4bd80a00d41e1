/*
 * Holds one phone number entry from JSON, maps it to ModelPhoneNumber and parcels it field by
 * field. The nullable Boolean sms is encoded as up to two ints so that null survives the round
 * trip. The creator reads the four fields back in the same order.
 */
package pt.soldatro.core.backend.services.user.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.PhoneNumberDTO
import pt.soldatro.core.models.ModelPhoneNumber

@Keep
class PhoneNumberApiDTO(
    @JsonProperty("label")
    override val label: String?,
    @JsonProperty("value")
    override val value: String?,
    @JsonProperty("sms")
    override val sms: Boolean?,
    @JsonProperty("caption")
    override val caption: String?
): PhoneNumberDTO, Parcelable {

    override fun toModel(): ModelPhoneNumber {
        // A missing label or value becomes an empty string, and a missing sms becomes false. The
        // fourth model argument is always an empty string, whatever caption holds.
        return ModelPhoneNumber(label.orEmpty(), value.orEmpty(), sms ?: false, "")
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(label)
            writeString(value)
            // presence flag, then the value as 1/0
            if (sms == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (sms) 1 else 0)
            }
            writeString(caption)
        }
    }

    class ParcelCreator : Parcelable.Creator<PhoneNumberApiDTO> {
        override fun createFromParcel(`in`: Parcel): PhoneNumberApiDTO {
            // Kotlin evaluates arguments left to right, which matches the write order: label,
            // value, the sms flag, then caption. For example, the ints 1, 0 read back as false,
            // and a single 0 reads back as null without consuming a second int.
            return PhoneNumberApiDTO (`in`.readString(), `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0, `in`.readString())
        }

        override fun newArray(size: Int): Array<PhoneNumberApiDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PhoneNumberApiDTO> = ParcelCreator()
    }
}
