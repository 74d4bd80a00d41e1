/*
 * Carries the sender's contact and address strings through a Parcel. writeToParcel and
 * createFromParcel must keep the same eight-field sequence; reordering only one side would
 * silently swap values, for example putting the email into name.
 */
package pt.soldatro.deliverywizard.DataModels

import android.os.Parcel
import android.os.Parcelable

/**
 * The sender step's fields, filled from the account. Parcelled in constructor order.
 */
class SenderDataModel(
    val email: String,
    val name: String,
    val phone: String,
    val address: String,
    val postalCode: String,
    val district: String,
    val county: String,
    val parish: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(email)
        out.writeString(name)
        out.writeString(phone)
        out.writeString(address)
        out.writeString(postalCode)
        out.writeString(district)
        out.writeString(county)
        out.writeString(parish)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SenderDataModel> {
            // Every field is non-null, so !! throws a NullPointerException if a string comes back
            // null; Kotlin evaluates the arguments left to right, which matches the write order.
            override fun createFromParcel(parcel: Parcel) = SenderDataModel(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<SenderDataModel?> = arrayOfNulls(size)
        }
    }
}
