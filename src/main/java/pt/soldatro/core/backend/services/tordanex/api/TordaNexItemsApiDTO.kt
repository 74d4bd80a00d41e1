/*
 * Describes one line item of an order, such as its type, listing id, ad link, title, image, price,
 * timestamp and pack label, as Jackson reads it, and converts it to ModelTordaNexItems in toModel.
 * The parcel form is a fixed sequence of fields that ItemsApiDTOCreator reads back in the same
 * order.
 */
package pt.soldatro.core.backend.services.tordanex.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.TordaNexItemsDTO
import pt.soldatro.core.models.ModelTordaNexItems

/**
 * packLabel is the only var, so it can be changed after parsing, and writeToParcel and toModel see
 * whatever value it holds at that point.
 */
@Keep
class TordaNexItemsApiDTO(
    @JsonProperty("orderType") override val orderType: String?,
    @JsonProperty("listID") override val listID: Int?,
    @JsonProperty("adUrl") override val adUrl: String?,
    @JsonProperty("title") override val title: String?,
    @JsonProperty("image") override val image: String?,
    @JsonProperty("price") override val price: Float?,
    @JsonProperty("timestamp") override val timestamp: String?,
    @JsonProperty("packLabel") override var packLabel: String?
) : TordaNexItemsDTO {

    override fun toModel(): ModelTordaNexItems {
        return ModelTordaNexItems(
            orderType,
            listID,
            adUrl,
            title,
            image,
            price,
            timestamp,
            packLabel
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderType)
        // listID and price carry a presence int because they are nullable primitives; for listID =
        // 42 the parcel holds 1, 42, and for null just 0.
        if (listID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(listID)
        }
        dest.writeString(adUrl)
        dest.writeString(title)
        dest.writeString(image)
        if (price == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(price)
        }
        dest.writeString(timestamp)
        dest.writeString(packLabel)
    }

    class ItemsApiDTOCreator : Parcelable.Creator<TordaNexItemsApiDTO> {
        override fun newArray(size: Int): Array<TordaNexItemsApiDTO?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): TordaNexItemsApiDTO {
            // Reads must keep writeToParcel's order, with a flag read before listID and before
            // price.
            return TordaNexItemsApiDTO(
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readFloat(),
                source.readString(),
                source.readString()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexItemsApiDTO> = ItemsApiDTOCreator()
    }
}
