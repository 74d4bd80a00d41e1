/*
 * Sealed set of Parcelable actions a search suggestion screen reports: picking a
 * SearchSuggestionResult, filling the input with a term, or closing. SelectedSuggestion nests its
 * result through writeParcelable, so the result's concrete subclass is restored by that subclass's
 * own CREATOR. Close is a singleton; it writes a placeholder int that its creator consumes and
 * discards.
 */
package pt.soldatro.soldatro.searchsuggestions

import android.os.Parcel
import android.os.Parcelable

sealed class SearchSuggestionsAction : Parcelable {


    class SelectedSuggestion(private val result: SearchSuggestionResult) : SearchSuggestionsAction() {

        fun getResult(): SearchSuggestionResult {
            return result
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the concrete class name ahead of the fields, which lets the
            // reader choose the matching SearchSuggestionResult subclass.
            dest.writeParcelable(result, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectedSuggestion> =
                object : Parcelable.Creator<SelectedSuggestion> {
                    override fun createFromParcel(`in`: Parcel): SelectedSuggestion {
                        // The class loader must be able to load the SearchSuggestionResult
                        // subclasses. The cast throws if the parcel yields null or another type.
                        return SelectedSuggestion(`in`.readParcelable<Parcelable>(SelectedSuggestion::class.java.getClassLoader()) as SearchSuggestionResult)
                    }

                    override fun newArray(size: Int): Array<SelectedSuggestion?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    class SelectedSuggestionFill(private val term: String) : SearchSuggestionsAction() {

        fun getTerm(): String {
            return term
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(term)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SelectedSuggestionFill> =
                object : Parcelable.Creator<SelectedSuggestionFill> {
                    override fun createFromParcel(`in`: Parcel): SelectedSuggestionFill {
                        // The !! throws if the stored term was null, although writeToParcel only
                        // receives a non-null term.
                        return SelectedSuggestionFill(`in`.readString()!!)
                    }

                    override fun newArray(size: Int): Array<SelectedSuggestionFill?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Declared as an object, so every unparceled Close is the same instance and can be matched
     * directly in a when.
     */
    object Close : SearchSuggestionsAction() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a dummy int whose value is never checked on read.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Close> = object : Parcelable.Creator<Close> {
            override fun createFromParcel(`in`: Parcel): Close {
                // Consumes the placeholder so the parcel position matches what writeToParcel
                // produced, then returns the singleton instead of building a new instance.
                `in`.readInt()
                return Close
            }

            override fun newArray(size: Int): Array<Close?> {
                return arrayOfNulls(size)
            }
        }


    }


}
