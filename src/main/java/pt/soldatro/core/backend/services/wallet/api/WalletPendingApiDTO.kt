/*
 * Holds the list decoded by Jackson from the "pendingPayments" JSON field and carries it across
 * Android parcels. toModel maps each WalletDetailApiDTO item to its model, and a null list becomes
 * an empty one. The parcel layout is an int flag followed by the size and the items, and the
 * creator reads them back in exactly that order.
 */
package pt.soldatro.core.backend.services.wallet.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.core.models.ModelWalletPending

@Keep
class WalletPendingApiDTO(@param:JsonProperty("pendingPayments") override val pendingPayments: List<WalletDetailApiDTO>?) : WalletPendingDTO, Parcelable {
    override fun toModel() = ModelWalletPending(pendingPayments?.map { it.toModel() } ?: emptyList())

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        // Leading flag: 0 for a null list, 1 followed by size and items otherwise
        if (pendingPayments == null) {
            dst.writeInt(0)
        } else {
            dst.writeInt(1)
            dst.writeInt(pendingPayments.size)
            pendingPayments.forEach { it.writeToParcel(dst, flags) }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletPendingApiDTO> = WalletInvoiceParcelCreator()
    }

    class WalletInvoiceParcelCreator: Parcelable.Creator<WalletPendingApiDTO>{
        override fun createFromParcel(src: Parcel): WalletPendingApiDTO {
            // A flag of 0 gives a null list; any other flag reads a count and then that many
            // items. For example, 1, 0 gives an empty, non-null list.
            return WalletPendingApiDTO(if (src.readInt() == 0)
                null else
                0.until(src.readInt()).map { WalletDetailApiDTO.CREATOR.createFromParcel(src) })

        }

        override fun newArray(size: Int): Array<WalletPendingApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
