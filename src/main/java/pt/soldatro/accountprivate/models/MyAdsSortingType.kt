/*
 * Sorting options, each pairing a code with a display label; toSortingFilterItem uses the code as
 * the list item id and is parcelable, so a choice can go in a Bundle.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class MyAdsSortingType(val code: String, val label: String) : Parcelable {
    PriceDescending("price_desc", "Preço descendente"),
    PriceAscending("price_asc", "Preço ascendente"),
    PublicDateDescending("pub_date_desc", "Data descendente"),
    PublicDateAscending("pub_date_asc", "Data ascendente");

    companion object
}
