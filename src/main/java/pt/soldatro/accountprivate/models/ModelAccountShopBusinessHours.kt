/*
 * Holds one shop opening interval, a day number plus opening and closing times as strings, and
 * parcels it as one int and two strings. ModelAccountShop writes and reads a list of these inline.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

class ModelAccountShopBusinessHours(
        private val day: Int,
        private val openingHours: String,
        private val closingHours: String
) : Parcelable {

    /**
     * The order is day, openingHours, closingHours. The creator reads these three values
     * positionally, so both sides must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(day)
        out.writeString(openingHours)
        out.writeString(closingHours)
    }

    override fun describeContents(): Int = 0

    class BusinessHoursParcelCreator : Parcelable.Creator<ModelAccountShopBusinessHours> {
        /**
         * Arguments are evaluated left to right, matching the write order. The !! only throws on a
         * null string, and writeToParcel never writes one, since both fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel) = ModelAccountShopBusinessHours(
                parcel.readInt(), parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ModelAccountShopBusinessHours?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAccountShopBusinessHours> =
                BusinessHoursParcelCreator()
    }
}
