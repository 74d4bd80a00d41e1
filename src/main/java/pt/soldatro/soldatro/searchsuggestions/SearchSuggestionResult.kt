/*
 * Sealed family of Parcelable results that a search suggestion screen can return: a term with a
 * boolean, a title-only toggle, or a term scoped to a category code. Each subclass writes its
 * fields to a Parcel in a fixed order, and its CREATOR reads them back in that same order. The
 * write and read sides must therefore change together. Booleans travel as ints.
 */
package pt.soldatro.soldatro.searchsuggestions

import android.os.Parcel
import android.os.Parcelable

sealed class SearchSuggestionResult : Parcelable {

    class SearchTerm(private val searchTerm: String, private val flag: Boolean) : SearchSuggestionResult() {

        fun getTerm(): String {
            return searchTerm
        }

        fun getFlag(): Boolean {
            return flag
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the term first and the boolean second; createFromParcel below depends on exactly
         * this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(searchTerm)
            // True is written as 1 and false as 0, and the reader treats any nonzero int as true.
            dest.writeInt(if (flag) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchTerm> = object : Parcelable.Creator<SearchTerm> {
                override fun createFromParcel(`in`: Parcel): SearchTerm {
                    // Reads the string, then the int, mirroring writeToParcel. The !! throws if
                    // the parcel holds a null string at that position.
                    return SearchTerm(`in`.readString()!!, `in`.readInt() != 0)
                }

                override fun newArray(size: Int): Array<SearchTerm?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class SearchOnlyTitleChanged(private val onlyTitle: Boolean) : SearchSuggestionResult() {

        fun getOnlyTitle(): Boolean {
            return onlyTitle
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only one int is written, so the parcel carries nothing but the boolean for this
            // case.
            dest.writeInt(if (onlyTitle) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchOnlyTitleChanged> =
                object : Parcelable.Creator<SearchOnlyTitleChanged> {
                    override fun createFromParcel(`in`: Parcel): SearchOnlyTitleChanged {
                        return SearchOnlyTitleChanged(`in`.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<SearchOnlyTitleChanged?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    class SearchInCategory(
        private val categoryCode: String,
        private val searchTerm: String,
        private val flag: Boolean
    ) : SearchSuggestionResult() {

        fun getCategoryCode(): String {
            return categoryCode
        }

        fun getSearchTerm(): String {
            return searchTerm
        }

        fun getFlag(): Boolean {
            return flag
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order is categoryCode, searchTerm, then flag, and createFromParcel reads
            // them in that same sequence.
            dest.writeString(categoryCode)
            dest.writeString(searchTerm)
            dest.writeInt(if (flag) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchInCategory> =
                object : Parcelable.Creator<SearchInCategory> {
                    override fun createFromParcel(`in`: Parcel): SearchInCategory {
                        // Kotlin evaluates arguments left to right, so the first string read
                        // becomes categoryCode. Reordering the reads would silently swap the two
                        // strings, because both have the same type.
                        return SearchInCategory(`in`.readString()!!, `in`.readString()!!, `in`.readInt() != 0)
                    }

                    override fun newArray(size: Int): Array<SearchInCategory?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
