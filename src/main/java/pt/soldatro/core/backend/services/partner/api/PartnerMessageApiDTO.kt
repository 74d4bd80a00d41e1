/*
 * Holds an outgoing message to a partner, made of a sender name, an optional phone, subject, body,
 * cc and user id, and parcels these six strings in declaration order.
 */
package pt.soldatro.core.backend.services.partner.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.dtos.PartnerMessageDTO

@Keep
class PartnerMessageApiDTO(
    override val name: String,
    override val phone: String? = null,
    override val subject: String,
    override val body: String,
    override val cc: String,
    override val user_id: String
): PartnerMessageDTO, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // phone may be null, since Parcel.writeString accepts null and the creator reads this
        // position back without a non-null assertion.
        out.writeString(phone)
        out.writeString(subject)
        out.writeString(body)
        out.writeString(cc)
        out.writeString(user_id)
    } //writeToParcel()

    override fun describeContents(): Int {
        return 0
    } //describeContents()

    class PartnerMessageParcelCreator: Parcelable.Creator<PartnerMessageApiDTO> {
        override fun createFromParcel(parcel: Parcel): PartnerMessageApiDTO {
            // Reads the six strings in the order writeToParcel wrote them; every field except
            // phone is asserted non-null, so a null in those positions throws a
            // NullPointerException.
            return PartnerMessageApiDTO(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        } //createFromParcel()

        override fun newArray(size: Int): Array<PartnerMessageApiDTO?> {
            return arrayOfNulls(size)
        } //newArray()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerMessageApiDTO> = PartnerMessageParcelCreator()
    }

} //PartnerMessageApiDTO
