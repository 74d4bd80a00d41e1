/*
 * Holds the header of an order from the payment service, such as its id, state, dates, total and
 * remaining credits, mapped from JSON by Jackson and converted into ModelTordaNexHeader by
 * toModel. writeToParcel and HeaderApiDTOCreator.createFromParcel share one field order and the
 * same null framing, so the two must change together.
 */
package pt.soldatro.core.backend.services.tordanex.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.TordaNexHeaderDTO
import pt.soldatro.core.models.ModelTordaNexHeader

@Keep
class TordaNexHeaderApiDTO(
    @JsonProperty("orderID") override val orderID: Int?,
    @JsonProperty("state") override val state: String?,
    @JsonProperty("receiptSent") override val receiptSent: Boolean?,
    @JsonProperty("paymentType") override val paymentType: String?,
    @JsonProperty("date") override val date: String?,
    @JsonProperty("dueDate") override val dueDate: String?,
    @JsonProperty("total") override val total: Float?,
    @JsonProperty("remaningCredits") override val remainingCredits: Float?
) : TordaNexHeaderDTO {

    override fun toModel(): ModelTordaNexHeader {
        return ModelTordaNexHeader(
            orderID,
            state,
            receiptSent,
            paymentType,
            date,
            dueDate,
            total,
            remainingCredits
        )
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable primitives get a presence int before the value, since Parcel has no null form
        // for them; strings go straight through writeString, which already stores null.
        if (orderID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(orderID)
        }
        dest.writeString(state)
        if (receiptSent == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The boolean becomes an int after its flag: false is written as 1, 0, true as 1, 1,
            // and null as a single 0.
            dest.writeInt(if (receiptSent) 1 else 0)
        }
        dest.writeString(paymentType)
        dest.writeString(date)
        dest.writeString(dueDate)
        if (total == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(total)
        }
        if (remainingCredits == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeFloat(remainingCredits)
        }
    }

    class HeaderApiDTOCreator : Parcelable.Creator<TordaNexHeaderApiDTO> {
        override fun newArray(size: Int): Array<TordaNexHeaderApiDTO?> = arrayOfNulls(size)
        override fun createFromParcel(source: Parcel): TordaNexHeaderApiDTO {
            // Arguments are read left to right, so each flag is read just before its value, in
            // writeToParcel's order; any nonzero stored boolean reads back as true.
            return TordaNexHeaderApiDTO(
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readFloat(),
                if (source.readInt() == 0) null else source.readFloat()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexHeaderApiDTO> = HeaderApiDTOCreator()
    }
}
