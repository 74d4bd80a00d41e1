/*
 * A closed set of three search suggestion kinds, each with its own CREATOR. ModelSearchSuggestions
 * writes them with writeParcelable, so the concrete subclass is recorded and its creator is picked
 * on read.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

sealed class ModelSearchSuggestion : Parcelable {

    /**
     * The private constructor leaves EMPTY as the only instance this code creates.
     */
    class None private constructor() : ModelSearchSuggestion() {

        override fun describeContents() = 0

        /**
         * The placeholder int carries no data; it only gives the entry a body.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

        companion object {
            @JvmField
            val EMPTY = None()

            @JvmField
            val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
                // Consumes the placeholder to keep the parcel position aligned, then returns the
                // shared EMPTY, so identity checks against EMPTY still hold after a round trip.
                override fun createFromParcel(parcel: Parcel) = parcel.run { readInt(); EMPTY }

                override fun newArray(size: Int) = arrayOfNulls<None>(size)
            }
        }
    }

    class CategorySuggestion(val categoryCode: String, val categoryName: String) : ModelSearchSuggestion() {
        override fun describeContents() = 0

        /**
         * The code is written before the name; the creator reads both back with !!.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(categoryCode)
            dest.writeString(categoryName)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CategorySuggestion> = object : Parcelable.Creator<CategorySuggestion> {
                override fun createFromParcel(parcel: Parcel) = CategorySuggestion(parcel.readString()!!, parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<CategorySuggestion>(size)
            }
        }
    }

    class SearchOnlyTitle(val onlyTitle: Boolean) : ModelSearchSuggestion() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean is stored as 1 or 0; on read, any non-zero value means true.
            dest.writeInt(if (onlyTitle) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchOnlyTitle> = object : Parcelable.Creator<SearchOnlyTitle> {
                override fun createFromParcel(parcel: Parcel) = SearchOnlyTitle(parcel.readInt() != 0)
                override fun newArray(size: Int) = arrayOfNulls<SearchOnlyTitle>(size)
            }
        }
    }
}
