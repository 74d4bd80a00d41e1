/*
 * Closed set of parcelable buy-option entries: groups with text, info and icon, and rows with
 * prices, a promo flag and a changeable selection.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ModelSelectableBuyOption : Parcelable {

    @Parcelize
    class Group(
            val code: String,
            val text: String?,
            val knowMore: String?,
            val icon: String?
    ) : ModelSelectableBuyOption()

    @Parcelize
    class Row(
            val code: String,
            val text: String?,
            val originalPrice: Float?,
            val price: Float,
            val hasPromo: Boolean,
            var selection: BuyOptionSelection,
            val parent: String,
    ) : ModelSelectableBuyOption()

}
