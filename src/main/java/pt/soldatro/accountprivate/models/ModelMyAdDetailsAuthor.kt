/*
 * Holds an ad author's contact details and flags and parcels them as a flat sequence: one flag,
 * four strings, then two flags. Booleans are encoded as ints, 1 for true and 0 for false, and the
 * creator reads them back by position in the same order.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

class ModelMyAdDetailsAuthor(
        private val salesmanDisabled: Boolean,
        val name: String,
        private val email: String,
        val phone: String,
        val vatNumber: String,
        private val hidePhone: Boolean,
        private val professionalAd: Boolean
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (salesmanDisabled) 1 else 0)
        out.writeString(name)
        out.writeString(email)
        out.writeString(phone)
        out.writeString(vatNumber)
        out.writeInt(if (hidePhone) 1 else 0)
        out.writeInt(if (professionalAd) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class MyAdDetailsAuthorParcelCreator : Parcelable.Creator<ModelMyAdDetailsAuthor> {
        /**
         * The arguments read in write order: salesmanDisabled, name, email, phone, vatNumber,
         * hidePhone, professionalAd. Any non-zero int counts as true.
         */
        override fun createFromParcel(parcel: Parcel) = ModelMyAdDetailsAuthor(
                parcel.readInt() != 0, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt() != 0, parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ModelMyAdDetailsAuthor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelMyAdDetailsAuthor> =
                MyAdDetailsAuthorParcelCreator()
    }
}
