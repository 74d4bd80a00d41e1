/*
 * Lists ad categories, currently only All, and makes them Parcelable by writing the constant name
 * as a string and restoring it with valueOf.
 */
package pt.soldatro.soldatro.adview.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class AdCategory : Parcelable {
    All,

    ;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = AdCategoryCreator()
    }

    class AdCategoryCreator : Parcelable.Creator<AdCategory> {
        /**
         * valueOf throws if the string is null or names no constant, so renaming a constant makes
         * parcels written under the old name unreadable.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<out AdCategory?> = arrayOfNulls<AdCategory>(size)
    }
}
