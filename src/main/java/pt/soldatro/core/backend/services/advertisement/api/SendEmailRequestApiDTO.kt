/*
 * Carries an e-mail to an advertiser as a JSON request body with a nested MessageRequestApiDTO,
 * and lets it pass through an Android Parcel. The parcel holds the copy flag first and then the
 * nested message's own fields, and createFromParcel reads them back in that order.
 */
package pt.soldatro.core.backend.services.advertisement.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.SendEmailRequestDTO
import pt.soldatro.core.models.ModelSendEmail

/**
 * Body of the e-mail to an advertiser: the message and whether the sender gets a copy.
 */
@Keep
class SendEmailRequestApiDTO(
    @get:JsonProperty("send_copy_to_sender") val sendCopyToSender: Boolean,
    val message: MessageRequestApiDTO
) : SendEmailRequestDTO {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is stored as an int, 1 for true and 0 for false; reading treats any value other
        // than 1 as false.
        out.writeInt(if (sendCopyToSender) 1 else 0)
        // The nested message writes its fields into the same parcel right after the flag, with no
        // marker, so createFromParcel must hand the parcel to MessageRequestApiDTO.CREATOR at
        // exactly that point.
        message.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SendEmailRequestApiDTO> {
            override fun createFromParcel(parcel: Parcel) = SendEmailRequestApiDTO(
                sendCopyToSender = parcel.readInt() == 1,
                message = MessageRequestApiDTO.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<SendEmailRequestApiDTO?> = arrayOfNulls(size)
        }
    }
}

/**
 * The model's cc flag becomes sendCopyToSender, and its other fields go into the nested message.
 */
fun ModelSendEmail.toSendEmailRequestDTO(): SendEmailRequestDTO =
    SendEmailRequestApiDTO(
        sendCopyToSender = this.cc,
        message = MessageRequestApiDTO(
            body = this.body,
            userId = this.userId,
            name = this.name,
            phone = this.phone,
        ),
    )
