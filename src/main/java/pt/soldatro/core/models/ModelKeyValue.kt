/*
 * Pairs an int key with a string value and writes them to a Parcel in that order. Reading takes
 * the int first, then a string that must not be null, or !! throws.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelKeyValue(
    val key: Int,
    val value: String
): Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(key)
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ModelKeyValue> {
            override fun createFromParcel(source: Parcel): ModelKeyValue {
                return ModelKeyValue(
                    source.readInt(),
                    source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ModelKeyValue?> = arrayOfNulls(size)
        }
    }
}
