/*
 * Wraps the coin summary decoded from the "coins" JSON field and converts it to a
 * ModelWalletOverview. The coin count passes straight through, and DateFormatter parses the
 * expiration string only when it is present. The parcel layout is exactly the nested coins layout
 * with no fields of its own, so writeToParcel and the creator both delegate to
 * WalletOverviewCoinsApiDTO.
 */
package pt.soldatro.core.backend.services.wallet.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import pt.soldatro.core.utils.DateFormatter
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.WalletOverviewDTO
import pt.soldatro.core.models.ModelWalletOverview

@Keep
class WalletOverviewApiDTO(@param:JsonProperty("coins") override val coins: WalletOverviewCoinsApiDTO): WalletOverviewDTO, Parcelable {
    override fun toModel() =
        ModelWalletOverview(coins.coinCount, coins.expiration?.let { DateFormatter.parseDate(it) })

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        coins.writeToParcel(dst, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletOverviewApiDTO> = WalletReloadParcelCreator()
    }

    class WalletReloadParcelCreator: Parcelable.Creator<WalletOverviewApiDTO>{
        override fun createFromParcel(src: Parcel): WalletOverviewApiDTO {
            return WalletOverviewApiDTO(
                WalletOverviewCoinsApiDTO.CREATOR.createFromParcel(src)
            )

        }

        override fun newArray(size: Int): Array<WalletOverviewApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
