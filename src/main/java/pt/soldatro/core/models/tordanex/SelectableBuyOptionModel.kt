/*
 * Models selectable buy-option entries as a sealed hierarchy of exactly two kinds, so callers can
 * match on both cases exhaustively. A Group holds a code and optional texts. A Row holds a code,
 * an optional price, an amount, an enabled flag, a nested selection and a parent string. Each
 * subclass writes its own fields to a Parcel, and its CREATOR must read them back in exactly that
 * order.
 */
package pt.soldatro.core.models.tordanex

import android.os.Parcel
import android.os.Parcelable

sealed class SelectableBuyOptionModel : Parcelable {

    class Group(
        val code: String,
        val text: String?,
        val subtitle: String?,
        val detail: String?
    ) : SelectableBuyOptionModel() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code)
            out.writeString(text)
            out.writeString(subtitle)
            out.writeString(detail)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Group> {
                // code is non-null, so a null string at this position throws at the !! instead of
                // building a Group.
                override fun createFromParcel(parcel: Parcel) = Group(
                    code = parcel.readString()!!,
                    text = parcel.readString(),
                    subtitle = parcel.readString(),
                    detail = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Group>(size)
            }
        }
    }

    class Row(
        val code: String,
        val text: String?,
        val price: Float?,
        val amount: Float,
        val enabled: Boolean,
        val selection: BuyOptionSelection,
        val parent: String
    ) : SelectableBuyOptionModel() {

        override fun describeContents() = 0

        /**
         * The order matters. price gets a presence int before its float, while amount and enabled
         * are always written. selection goes through writeParcelable, which records its class so
         * the reader can rebuild it with Row's class loader.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(code)
            out.writeString(text)
            if (price == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeFloat(price)
            }
            out.writeFloat(amount)
            out.writeInt(if (enabled) 1 else 0)
            out.writeParcelable(selection, flags)
            out.writeString(parent)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Row> {
                override fun createFromParcel(parcel: Parcel) = Row(
                    code = parcel.readString()!!,
                    text = parcel.readString(),
                    price = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    amount = parcel.readFloat(),
                    enabled = parcel.readInt() != 0,
                    selection = parcel.readParcelable<BuyOptionSelection>(Row::class.java.classLoader)!!,
                    parent = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Row>(size)
            }
        }
    }
}
