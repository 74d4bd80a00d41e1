/*
 * Carries a message request made of body text, a user id, a name and an optional phone number,
 * serialized to JSON and passed through a Parcel in that field order.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.MessageRequestDTO

/**
 * The user id is serialized under user_id through its getter annotation; the other properties keep
 * Jackson's default names.
 */
@Keep
class MessageRequestApiDTO(
    val body: String,
    @get:JsonProperty("user_id") val userId: String,
    val name: String,
    val phone: String?
): MessageRequestDTO {

    // Parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(body)
        out.writeString(userId)
        out.writeString(name)
        out.writeString(phone)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageRequestApiDTO> {

            // Only phone may come back null; the other three reads use !! and throw on a null
            // string.
            override fun createFromParcel(parcel: Parcel): MessageRequestApiDTO {
                return MessageRequestApiDTO(
                    body = parcel.readString()!!,
                    userId = parcel.readString()!!,
                    name = parcel.readString()!!,
                    phone = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<MessageRequestApiDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
