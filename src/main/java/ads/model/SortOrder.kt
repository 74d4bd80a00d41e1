/*
 * Lists sort orders, each with a code string, a display position and a label resource.
 */
package ads.model

import androidx.annotation.StringRes
import pt.soldatro.core.R

enum class SortOrder(
    val code: String,
    val position: Int,
    @StringRes val translation: Int,
) {
    DateDesc("date_desc", 0, R.string.label_order_date_desc),
    DateAsc("date_asc", 1, R.string.label_order_date_asc),
    PriceDesc("price_desc", 2, R.string.label_order_price_desc),
    PriceAsc("price_asc", 3, R.string.label_order_price_asc),
    ;

    companion object {
        /**
         * Linear search by position. Positions outside 0..3 give null, and 2 gives PriceDesc.
         */
        fun fromPosition(position: Int): SortOrder? =
            enumValues<SortOrder>().find { position == it.position }
    }
}
