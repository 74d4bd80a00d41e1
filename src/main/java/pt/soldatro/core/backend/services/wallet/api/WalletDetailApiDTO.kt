/*
 * Holds a wallet detail response (header, params, item list and payment method), converts it to
 * ModelWalletDetail and parcels it. Each nullable nested object is preceded by a 1/0 presence
 * flag, and the item list also by its size. paymentMethod is written last as a plain string.
 * ParcelCreator reads the fields in the same order and hands each nested object to its own
 * CREATOR, so any change to one side must be mirrored on the other.
 */
package pt.soldatro.core.backend.services.wallet.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.backend.services.tordanex.api.TordaNexHeaderApiDTO
import pt.soldatro.core.backend.services.tordanex.api.TordaNexItemsApiDTO
import pt.soldatro.core.backend.services.tordanex.api.TordaNexParamsApiDTO
import pt.soldatro.core.dtos.WalletDetailDTO
import pt.soldatro.core.models.ModelTordaNexHeader
import pt.soldatro.core.models.ModelTordaNexParams
import pt.soldatro.core.models.ModelWalletDetail

@Keep
class WalletDetailApiDTO(
    @JsonProperty("header")
    override val header: TordaNexHeaderApiDTO?,
    @JsonProperty("params")
    override val params: TordaNexParamsApiDTO?,
    @JsonProperty("items")
    override val items: List<TordaNexItemsApiDTO>?,
    @JsonProperty("paymentMethod")
    override var paymentMethod: String?
): WalletDetailDTO, Parcelable {

    override fun toModel(): ModelWalletDetail {
        // A missing header or params falls back to the model's createEmpty result. Missing items
        // become an empty list and a missing payment method an empty string, so none of the four
        // model arguments is null.
        return ModelWalletDetail(header?.toModel() ?: ModelTordaNexHeader.createEmpty(),
            params?.toModel() ?: ModelTordaNexParams.createEmpty(), items.orEmpty().map { it.toModel() },
            paymentMethod.orEmpty())
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // With a header, no params and three items, the stream is: 1, the header fields, 0, 1, 3,
        // three item blocks, then the payment method string.
        header?.let {
            out.writeInt(1)
            header.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        params?.let {
            out.writeInt(1)
            params.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        items?.let {
            out.writeInt(1)
            out.writeInt(items.size)
            for (item in items) {
                item.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
        out.writeString(paymentMethod)
    }

    class ParcelCreator : Parcelable.Creator<WalletDetailApiDTO> {
        override fun createFromParcel(`in`: Parcel): WalletDetailApiDTO {
            // The flag is read first, and the nested creator runs only when the flag is non-zero.
            // The creator then consumes that object's fields.
            val header = if (`in`.readInt() == 0) null else TordaNexHeaderApiDTO.CREATOR.createFromParcel(`in`)
            val params = if (`in`.readInt() == 0) null else TordaNexParamsApiDTO.CREATOR.createFromParcel(`in`)
            val items = if (`in`.readInt() != 0) {
                val size = `in`.readInt()
                ArrayList<TordaNexItemsApiDTO>(size).also { array ->
                    for (i in 0 until size) {
                        TordaNexItemsApiDTO.CREATOR.createFromParcel(`in`).let { array.add(it) }
                    }
                }
            } else {
                null
            }
            // paymentMethod is read last, after all the items, which matches its position in
            // writeToParcel.
            return WalletDetailApiDTO (header, params, items, `in`.readString())
        }

        override fun newArray(size: Int): Array<WalletDetailApiDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WalletDetailApiDTO> = ParcelCreator()
    }
}
