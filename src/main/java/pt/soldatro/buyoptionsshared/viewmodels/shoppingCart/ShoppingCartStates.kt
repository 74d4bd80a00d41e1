/*
 * Lists the states of the shopping-cart screen as a parcelable sealed hierarchy: loading, an empty
 * cart, a failure with an optional message, or success with a ready cart model.
 */
package pt.soldatro.buyoptionsshared.viewmodels.shoppingCart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.buyoptionsshared.models.ModelShoppingCart

sealed class ShoppingCartStates : Parcelable {
    @Parcelize
    class Success(
        val shoppingCart: ModelShoppingCart
    ): ShoppingCartStates()
    @Parcelize
    object Loading: ShoppingCartStates()
    @Parcelize
    class Failed(
        val error: String?
    ): ShoppingCartStates()
    @Parcelize
    object EmptyCart: ShoppingCartStates()
}
