/*
 * Mutable phone number with a label, value, SMS flag and caption, parceled as two strings, an int
 * for the flag, then the caption.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
@Suppress("unused")
class ModelPhoneNumber constructor(
    @Suppress("MemberVisibilityCanBePrivate")
    var label: String,
    var value: String,
    var sms: Boolean,
    var caption: String
) : Parcelable {
    @Suppress("unused")
    override fun describeContents() = 0
    /**
     * parcel.run makes each write call act on parcel, and the Boolean is stored as 1 or 0 through
     * writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(label)
        writeString(value)
        writeInt(if (sms) 1 else 0)
        writeString(caption)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelPhoneNumber> =
            object : Parcelable.Creator<ModelPhoneNumber> {
                // Any nonzero int reads back as true for sms, and a null in any of the three text
                // fields throws through !!.
                override fun createFromParcel(source: Parcel) = ModelPhoneNumber(
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readString()!!
                )

                override fun newArray(size: Int): Array<ModelPhoneNumber?> = arrayOfNulls(size)
            }
    }
}
