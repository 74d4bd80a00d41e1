/*
 * Lists sort orders by price or publication date as selector items, each shown by its Portuguese
 * label and none allowing navigation, and parcelled by constant name.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

enum class CJMyAdsSortingType(private val code: String,
                              private val label: String): SelectorItem, Parcelable {
    PriceDescending("price_desc", "Preço descendente"),
    PriceAscending("price_asc", "Preço ascendente"),
    PublicDateDescending("pub_date_desc", "Data descendente"),
    PublicDateAscending("pub_date_asc", "Data ascendente");

    override fun getItemTitle(): String = label

    override fun itemAllowsNavigation() = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CJMyAdsSortingType> {
            // The parcel holds the constant name, not the code, and valueOf throws
            // IllegalArgumentException for a name no constant has, so renaming a constant breaks
            // reading parcels that still hold the earlier name.
            override fun createFromParcel(source: Parcel) = CJMyAdsSortingType.valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<CJMyAdsSortingType>(size)
        }
    }
}
