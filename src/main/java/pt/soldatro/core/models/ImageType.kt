/*
 * Lists two image kinds and parcels each constant by its Kotlin name.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

enum class ImageType : Parcelable {
    Insertion, Profile;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ImageType> {

        override fun createFromParcel(parcel: Parcel): ImageType {
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            // Renaming a constant therefore makes parcels holding the earlier name unreadable.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ImageType?> {
            return arrayOfNulls(size)
        }
    }
}
