/*
 * Parcelable outcomes: a finished purchase holding an order id and quantity, or a cart addition
 * holding an item id and quantity, each kept private.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class TordaNexSelectorAction : Parcelable {

    @Parcelize
    class BuyFinished(private val orderId: Int, private val quantity: Int) : TordaNexSelectorAction()

    @Parcelize
    class AddedToCart(private val itemId: Int, private val quantity: Int) : TordaNexSelectorAction()
}
