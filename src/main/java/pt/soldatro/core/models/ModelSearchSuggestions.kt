/*
 * Parcels an ordered list of mixed search suggestions. The size is written first, then each
 * element together with its class name.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelSearchSuggestions(val suggestions: List<ModelSearchSuggestion>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(suggestions.size)
        // writeParcelable keeps each subclass's identity, so None, CategorySuggestion and
        // SearchOnlyTitle entries can share one list.
        suggestions.forEach { dest.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelSearchSuggestions> = object : Parcelable.Creator<ModelSearchSuggestions> {
            override fun createFromParcel(parcel: Parcel) = ModelSearchSuggestions(
                parcel.run { MutableList(readInt()) { readParcelable<ModelSearchSuggestion>(ModelSearchSuggestions::class.java.classLoader) } as List<ModelSearchSuggestion> }
            )

            override fun newArray(size: Int) = arrayOfNulls<ModelSearchSuggestions>(size)
        }
    }
}
