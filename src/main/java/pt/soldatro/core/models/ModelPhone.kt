/*
 * Phone entry with a number, a private type code and a display name, compared by all three fields
 * and sent through a Parcel as a string, an int and a string.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelPhone (
    val phoneNumber: String,
    private val phoneType: Int,
    val phoneName: String
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (other !is ModelPhone) return false

        return (phoneNumber == other.phoneNumber && phoneType == other.phoneType && phoneName == other.phoneName)
    }

    override fun hashCode(): Int {
        // Hashes only the number, which stays consistent with equals because equal phones share a
        // number, but phones that differ only in type or name get the same hash.
        return phoneNumber.hashCode()
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
        dest.writeInt(phoneType)
        dest.writeString(phoneName)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ModelPhone> {
            override fun createFromParcel(source: Parcel): ModelPhone {
                return ModelPhone(
                    source.readString()!!,
                    source.readInt(),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ModelPhone?> = arrayOfNulls(size)
        }
    }
}
