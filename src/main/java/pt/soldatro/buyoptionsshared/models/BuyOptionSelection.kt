/*
 * A two-case parcelable state, NotSelected or Selected, each carrying an optional orderItemId that
 * defaults to null.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class BuyOptionSelection(
    open val orderItemId: Int? = null
): Parcelable {

    @Parcelize
    class NotSelected(override val orderItemId: Int? = null): BuyOptionSelection(orderItemId)


    @Parcelize
    class Selected(override val orderItemId: Int? = null): BuyOptionSelection(orderItemId)
}
