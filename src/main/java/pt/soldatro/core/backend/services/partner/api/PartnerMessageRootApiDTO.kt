/*
 * Wraps a single partner message so it can be passed as a Parcelable, handing its serialization to
 * the wrapped message.
 */
package pt.soldatro.core.backend.services.partner.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.dtos.PartnerMessageDTO
import pt.soldatro.core.dtos.PartnerMessageRootDTO

@Keep
class PartnerMessageRootApiDTO(
    override val message: PartnerMessageDTO
): PartnerMessageRootDTO, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable stores the message's class name before its data, which lets the creator
        // rebuild the concrete type behind the PartnerMessageDTO interface.
        out.writeParcelable(message, flags)
    } //writeToParcel()

    override fun describeContents(): Int {
        return 0
    } //describeContents()

    class PartnerMessageRootParcelCreator: Parcelable.Creator<PartnerMessageRootApiDTO> {
        override fun createFromParcel(parcel: Parcel): PartnerMessageRootApiDTO {
            return PartnerMessageRootApiDTO(
                parcel.readParcelable<PartnerMessageDTO>(PartnerMessageRootApiDTO::class.java.classLoader)!!
            )
        } //createFromParcel()

        override fun newArray(size: Int): Array<PartnerMessageRootApiDTO?> {
            return arrayOfNulls(size)
        } //newArray()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerMessageRootApiDTO> = PartnerMessageRootParcelCreator()
    }

} //PartnerMessageRootApiDTO
