/*
 * Holds the phone numbers attached to an ad, converts them to ModelAdPhoneNumber and parcels them.
 * The parcel layout is a flag, then a size, then the elements. PhoneNumberApiDTO writes and reads
 * each element, so the element layout is defined there.
 */
package pt.soldatro.core.backend.services.user.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.AdPhoneNumbersDTO
import pt.soldatro.core.models.ModelAdPhoneNumber

@Keep
class AdPhoneNumbersApiDTO(
    @JsonProperty("phones")
    override val phones: List<PhoneNumberApiDTO>?
): AdPhoneNumbersDTO, Parcelable {

    override fun toModel(): ModelAdPhoneNumber {
        // Null phones become an empty list in the model. Each entry goes through
        // PhoneNumberApiDTO.toModel, which fills missing fields with defaults.
        return ModelAdPhoneNumber(phones.orEmpty().map { it.toModel() })
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 and the count before the elements, or 0 alone for a null list, which keeps null
        // and empty apart.
        phones?.let {
            out.writeInt(1)
            out.writeInt(phones.size)
            for (phone in phones) {
                phone.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<AdPhoneNumbersApiDTO> {
        override fun createFromParcel(`in`: Parcel): AdPhoneNumbersApiDTO {
            val phones = if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                ArrayList<PhoneNumberApiDTO>(size).also { array ->
                    for (i in 0 until size) {
                        // Each element is handed to PhoneNumberApiDTO's creator. It reads exactly
                        // the fields its writeToParcel wrote, which leaves the parcel at the start
                        // of the next element.
                        PhoneNumberApiDTO.CREATOR.createFromParcel(`in`).let { array.add(it) }
                    }
                }
            } else {
                null
            }
            return AdPhoneNumbersApiDTO (phones)
        }

        override fun newArray(size: Int): Array<AdPhoneNumbersApiDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AdPhoneNumbersApiDTO> = ParcelCreator()
    }
}
