/*
 * Parcelable entries for a list of buy options: a Header carrying optional display texts, or a Row
 * carrying a price, a weight and its flags. Every property is a val, so changing a row's
 * availability means building a new Row through withAvailable.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class BuyOptionDescriptor : Parcelable {

    @Parcelize
    class Header(
        val code: String,
        val text: String?,
        val subtext: String?,
        val hint: String?
    ) : BuyOptionDescriptor()

    @Parcelize
    class Row(
        val code: String,
        val text: String?,
        val price: Float?,
        val weight: Float,
        val checked: Boolean,
        val available: Boolean,
        val parent: String,
        val highlighted: Boolean
    ) : BuyOptionDescriptor() {

        /**
         * Copies each property by name except available, which takes the argument; Row is a plain
         * class, so it has no generated copy().
         */
        fun withAvailable(available: Boolean) = Row(
            code = code,
            text = text,
            price = price,
            weight = weight,
            checked = checked,
            available = available,
            parent = parent,
            highlighted = highlighted
        )
    }
}
