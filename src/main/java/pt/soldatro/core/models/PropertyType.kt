/*
 * Lists two property types and parcels each constant by writing its name as a string.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a property type.
 */
enum class PropertyType : Parcelable {
    Default,

    Title;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PropertyType> {
        /**
         * Maps the stored name back with valueOf, which throws IllegalArgumentException for an
         * unknown name.
         */
        override fun createFromParcel(parcel: Parcel): PropertyType = valueOf(parcel.readString()!!)
        override fun newArray(size: Int): Array<PropertyType?> = arrayOfNulls(size)
    }
}
