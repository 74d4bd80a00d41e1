/*
 * Carries the header of a pending order, built from JSON by Jackson and passed between components
 * through a Parcel. Each nullable primitive is written as an int presence flag, 0 for null or 1
 * followed by the value, while writeString records null strings itself. A Parcel stores no field
 * names, so createFromParcel must read the flags and values in exactly the order writeToParcel
 * writes them.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.legacy.models.DataModel

@Keep
class TordaNexPendingHeaderModel(
    @param:JsonProperty("orderID") val orderID: Int?,
    @param:JsonProperty("state") val state: String?,
    @param:JsonProperty("receiptSent") val receiptSent: Boolean?,
    @param:JsonProperty("paymentType") val paymentType: String?,
    @param:JsonProperty("date") val date: String?,
    @param:JsonProperty("dueDate") val dueDate: String?,
    @param:JsonProperty("total") val total: Float?,
    @param:JsonProperty("remainingCredits") val remainingCredits: Float?
) : DataModel {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (orderID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(orderID)
        }

        out.writeString(state)

        if (receiptSent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is stored as an int after its flag, and the reader turns any nonzero
            // value back into true; for example, receiptSent = false writes 1 then 0 and reads
            // back as false, not null.
            out.writeInt(if (receiptSent) 1 else 0)
        }

        out.writeString(paymentType)
        out.writeString(date)
        out.writeString(dueDate)

        if (total == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(total)
        }

        if (remainingCredits == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(remainingCredits)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TordaNexPendingHeaderModel> = object : Parcelable.Creator<TordaNexPendingHeaderModel> {
            override fun createFromParcel(parcel: Parcel) = TordaNexPendingHeaderModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<TordaNexPendingHeaderModel>(size)
        }
    }
}
