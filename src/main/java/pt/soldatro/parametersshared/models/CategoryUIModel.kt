/*
 * Holds one category entry (id, name, keywords and whether it has children) and parcels it as
 * three strings followed by a 0/1 int. CategorySelectionType embeds this form for each list item
 * and selection.
 */
package pt.soldatro.parametersshared.models

import android.os.Parcel
import android.os.Parcelable

data class CategoryUIModel(
    private val id: String,
    private val name: String,
    private val keywords: String,
    private val hasChildren: Boolean,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(keywords)
        // Stored as 1 or 0; the creator treats any non-zero value as true.
        parcel.writeInt(if (hasChildren) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryUIModel> = CategoryUIModelCreator()
    }

    class CategoryUIModelCreator : Parcelable.Creator<CategoryUIModel> {
        /**
         * Reads the fields in write order. A null string from the parcel throws at !!, and the
         * writer never writes one because all three fields are non-null.
         */
        override fun createFromParcel(parcel: Parcel): CategoryUIModel {
            return CategoryUIModel(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                keywords = parcel.readString()!!,
                hasChildren = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CategoryUIModel?> {
            return arrayOfNulls(size)
        }
    }
}
