/*
 * Holds a single wallet history entry with four required strings and an optional items string. It
 * passes them unchanged to ModelWalletHistoryDetail and parcels them as five strings in
 * declaration order.
 */
package pt.soldatro.core.backend.services.wallet.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.WalletHistoryDetailDTO
import pt.soldatro.core.models.ModelWalletHistoryDetail

@Keep
class WalletHistoryDetailApiDTO(
    @JsonProperty("date")
    override val date: String,
    @JsonProperty("value")
    override val value: String,
    @JsonProperty("accumulate")
    override val accumulate: String,
    @JsonProperty("description")
    override val description: String,
    @JsonProperty("items")
    override val items: String?
): WalletHistoryDetailDTO, Parcelable {

    override fun toModel(): ModelWalletHistoryDetail {
        // No defaults are applied. items stays null when absent, and the other four fields are
        // non-null by their declared types.
        return ModelWalletHistoryDetail(date, value, accumulate, description, items)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(date)
            writeString(value)
            writeString(accumulate)
            writeString(description)
            writeString(items)
        }
    }

    class ParcelCreator : Parcelable.Creator<WalletHistoryDetailApiDTO> {
        override fun createFromParcel(`in`: Parcel): WalletHistoryDetailApiDTO {
            // The first four reads use !! because those fields are non-nullable. If one of them
            // was written to the parcel as null, this throws NullPointerException. items is read
            // as it is and may be null.
            return WalletHistoryDetailApiDTO (`in`.readString()!!, `in`.readString()!!, `in`.readString()!!,
                `in`.readString()!!, `in`.readString())
        }

        override fun newArray(size: Int): Array<WalletHistoryDetailApiDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletHistoryDetailApiDTO> = ParcelCreator()
    }
}
