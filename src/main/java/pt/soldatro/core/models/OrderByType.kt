/*
 * Enumerates four sort orders, each with a string code, a position from 0 to 3 and a string
 * resource id for its label, and fromPosition turns a position back into its case.
 */
package pt.soldatro.core.models

import pt.soldatro.core.R

enum class OrderByType(val code: String, val position: Int, val translation: Int) {
    DateDesc("date_desc", 0, R.string.label_order_date_desc),
    DateAsc("date_asc", 1, R.string.label_order_date_asc),
    PriceDesc("price_desc", 2, R.string.label_order_price_desc),
    PriceAsc("price_asc", 3, R.string.label_order_price_asc);

    companion object {
        /**
         * Positions outside 0 to 3, such as -1 or 4, give null, while 2 gives PriceDesc.
         */
        fun fromPosition(position: Int): OrderByType? = when(position) {
            DateDesc.position -> DateDesc
            DateAsc.position -> DateAsc
            PriceDesc.position -> PriceDesc
            PriceAsc.position -> PriceAsc

            else -> {
                null
            }
        }
    }
}
