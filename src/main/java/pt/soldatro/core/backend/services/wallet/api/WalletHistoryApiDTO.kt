/*
 * Holds the wallet credit history list, maps it to ModelWalletHistory and parcels it. The parcel
 * layout is a 1/0 presence flag, then the entry count, then each entry in
 * WalletHistoryDetailApiDTO's layout. The creator reads it back in the same order and keeps null
 * distinct from empty.
 */
package pt.soldatro.core.backend.services.wallet.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.WalletHistoryDTO
import pt.soldatro.core.models.ModelWalletHistory

@Keep
class WalletHistoryApiDTO(
    @JsonProperty("creditOverview")
    override val creditOverview: List<WalletHistoryDetailApiDTO>?
): WalletHistoryDTO, Parcelable {

    override fun toModel(): ModelWalletHistory {
        // A null creditOverview gives a model with an empty list.
        return ModelWalletHistory(creditOverview.orEmpty().map { it.toModel() })
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // One entry writes 1, 1 and that entry's five strings. A null list writes a single 0.
        creditOverview?.let {
            out.writeInt(1)
            out.writeInt(creditOverview.size)
            for (item in creditOverview) {
                item.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<WalletHistoryApiDTO> {
        override fun createFromParcel(`in`: Parcel): WalletHistoryApiDTO {
            val history = if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                // Capacity is preset to the count read from the parcel, and the loop then adds
                // exactly that many entries.
                ArrayList<WalletHistoryDetailApiDTO>(size).also { array ->
                    for (i in 0 until size) {
                        WalletHistoryDetailApiDTO.CREATOR.createFromParcel(`in`).let { array.add(it) }
                    }
                }
            } else {
                null
            }
            return WalletHistoryApiDTO (history)
        }

        override fun newArray(size: Int): Array<WalletHistoryApiDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletHistoryApiDTO> = ParcelCreator()
    }
}
