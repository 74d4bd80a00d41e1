/*
 * Holds the list decoded by Jackson from the "previousPayments" JSON field and carries it across
 * Android parcels. toModel maps each WalletDetailApiDTO item to its model and turns a null list
 * into an empty one. writeToParcel and the creator share one layout: an int flag, then the size
 * and the items, so the creator has to read them in that same order.
 */
package pt.soldatro.core.backend.services.wallet.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.WalletInvoiceDTO
import pt.soldatro.core.models.ModelWalletInvoice

@Keep
class WalletInvoiceApiDTO(@param:JsonProperty("previousPayments") override val previousPayments: List<WalletDetailApiDTO>?) : WalletInvoiceDTO, Parcelable {
    override fun toModel() = ModelWalletInvoice(previousPayments?.map { it.toModel() } ?: emptyList())

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        // Leading flag: 0 for a null list, 1 followed by size and items otherwise
        if (previousPayments == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeInt(previousPayments.size)
            previousPayments.forEach { it.writeToParcel(dst, flags) }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletInvoiceApiDTO> = WalletInvoiceParcelCreator()
    }

    class WalletInvoiceParcelCreator: Parcelable.Creator<WalletInvoiceApiDTO>{
        override fun createFromParcel(src: Parcel): WalletInvoiceApiDTO {
            // The flag is read first; 0 yields null, and any other value reads a count and then
            // that many items. For example, 1, 2, item, item gives a two-element list.
            return WalletInvoiceApiDTO(if (src.readInt() == 0)
                null else
                0.until(src.readInt()).map { WalletDetailApiDTO.CREATOR.createFromParcel(src) })

        }

        override fun newArray(size: Int): Array<WalletInvoiceApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
