/*
 * Represents one shop contact number with its display order and name, converting it to a
 * ModelPhone and parceling the three values in declaration order.
 */
package pt.soldatro.core.backend.services.partner.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.PhoneDTO
import pt.soldatro.core.models.ModelPhone

/**
 * When reading JSON, the name comes from "phone_phone_name" or, through the alias, from
 * "phone_name"; writing JSON uses "phone_phone_name".
 */
@Keep
class PhoneApiDTO(
    @JsonProperty("phone_number") override val phoneNumber: String,
    @JsonProperty("phone_order") override val phoneOrder: Int,
    @JsonProperty("phone_phone_name") @JsonAlias("phone_name") override val phoneName: String,
): PhoneDTO, Parcelable {

    override fun toModel(): ModelPhone {
        return ModelPhone(phoneNumber, phoneOrder, phoneName)
    } //toModel()

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneNumber)
        out.writeInt(phoneOrder)
        out.writeString(phoneName)
    } //writeToParcel()

    override fun describeContents(): Int {
        return 0
    } //describeContents()

    class PhoneParcelCreator: Parcelable.Creator<PhoneApiDTO> {
        override fun createFromParcel(parcel: Parcel): PhoneApiDTO {
            // Reads the number, the order and the name in write order; the int sits between the
            // two strings, so reordering either side would misalign every later read.
            return PhoneApiDTO(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
        } //createFromParcel()

        override fun newArray(size: Int): Array<PhoneApiDTO?> {
            return arrayOfNulls(size)
        } //newArray()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneApiDTO> = PhoneParcelCreator()
    }

} //PhoneApiDTO
