/*
 * Carries the coin count and the optional expiration string read from the "count" and "expiresAt"
 * JSON fields. It writes them to a parcel as a float followed by a nullable string.
 */
package pt.soldatro.core.backend.services.wallet.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.WalletOverviewCoinsDTO

@Keep
class WalletOverviewCoinsApiDTO(
    @param:JsonProperty("count") override val coinCount: Float,
    @param:JsonProperty("expiresAt") override val expiration: String?): WalletOverviewCoinsDTO, Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dst: Parcel, flags: Int) {
        dst.writeFloat(coinCount)
        dst.writeString(expiration)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletOverviewCoinsApiDTO> = WalletOverviewCoinsParcelCreator()
    }

    class WalletOverviewCoinsParcelCreator: Parcelable.Creator<WalletOverviewCoinsApiDTO>{
        /**
         * Reads the values in write order, float then string. An expiration written as null by
         * writeString comes back as null from readString.
         */
        override fun createFromParcel(src: Parcel): WalletOverviewCoinsApiDTO {
            return WalletOverviewCoinsApiDTO(
                src.readFloat(),
                src.readString()
            )

        }

        override fun newArray(size: Int): Array<WalletOverviewCoinsApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
