/*
 * Holds an order header whose fields may all be null and copies it through a Parcel; the nullable
 * numbers and the boolean use a leading 0/1 int marker, while the strings rely on Parcel's own
 * null handling.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class ModelTordaNexHeader(
    val orderID: Int?,
    val state: String?,
    val receiptSent: Boolean?,
    val paymentType: String?,
    val date: String?,
    val dueDate: String?,
    val total: Float?,
    val remainingCredits: Float?
) : Parcelable {

    companion object {
        /**
         * Builds a header with every field null; written to a Parcel it gives four 0 markers and
         * four null strings.
         */
        fun createEmpty() = ModelTordaNexHeader(null, null, null, null, null, null, null, null)

        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelTordaNexHeader> {
            // Each marker is read before its value, so reads must mirror writeToParcel exactly; a
            // 0 marker yields null with no value read.
            override fun createFromParcel(`in`: Parcel) = ModelTordaNexHeader(
                orderID = if (`in`.readInt() == 0) null else `in`.readInt(),
                state = `in`.readString(),
                receiptSent = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                paymentType = `in`.readString(),
                date = `in`.readString(),
                dueDate = `in`.readString(),
                total = if (`in`.readInt() == 0) null else `in`.readFloat(),
                remainingCredits = if (`in`.readInt() == 0) null else `in`.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelTordaNexHeader?>(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (orderID == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(orderID) }
        out.writeString(state)
        // The boolean takes two ints: null writes 0, true writes 1 then 1, false writes 1 then 0.
        if (receiptSent == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(if (receiptSent) 1 else 0) }
        out.writeString(paymentType)
        out.writeString(date)
        out.writeString(dueDate)
        if (total == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(total) }
        if (remainingCredits == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(remainingCredits) }
    }
}
