/*
 * Groups a partner's contact phones, shop parameters and weekly schedule, converts them into a
 * ModelPartner, and parcels them by delegating to each nested DTO. Writing and reading must follow
 * the same order: phone count, each phone, parameters, then schedule.
 */
package pt.soldatro.core.backend.services.partner.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.PartnerDTO
import pt.soldatro.core.models.ModelPartner

@Keep
class PartnerApiDTO(
    @JsonProperty("shop_contacts") override val shopContacts: List<PhoneApiDTO>,
    @JsonProperty("shop_params") override val shopParams: ShopParamsApiDTO,
    @JsonProperty("shop_schedule") override val shopSchedule: ShopScheduleApiDTO
): PartnerDTO, Parcelable {

    /**
     * Each phone is converted on its own and collected into a mutable list, while the nested DTOs
     * build their own models.
     */
    override fun toModel(): ModelPartner {
        return ModelPartner(
            shopContacts.map { it.toModel() }.toMutableList(),
            shopParams.toModel(),
            shopSchedule.toModel()
        )
    } //toModel()

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many phone records to read back before the
        // parameters start.
        out.writeInt(shopContacts.size)
        shopContacts.forEach { it.writeToParcel(out, flags) }
        shopParams.writeToParcel(out, flags)
        shopSchedule.writeToParcel(out, flags)
    } //writeToParcel()

    override fun describeContents(): Int {
        return 0
    } //describeContents()

    class PartnerParcelCreator: Parcelable.Creator<PartnerApiDTO> {
        override fun createFromParcel(parcel: Parcel): PartnerApiDTO {
            // Nested objects are written without type information, so each is rebuilt through its
            // own CREATOR in write order; a count of 2 reads two phones, then the parameters and
            // the schedule.
            return PartnerApiDTO(
                (0 until parcel.readInt()).map { PhoneApiDTO.CREATOR.createFromParcel(parcel) },
                ShopParamsApiDTO.CREATOR.createFromParcel(parcel),
                ShopScheduleApiDTO.CREATOR.createFromParcel(parcel)
            )
        } //createFromParcel()

        override fun newArray(size: Int): Array<PartnerApiDTO?> {
            return arrayOfNulls(size)
        } //newArray()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerApiDTO> = PartnerParcelCreator()
    }

} //PartnerApiDTO
