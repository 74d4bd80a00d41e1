/*
 * Defines three parcelable kinds of cart entry as a sealed hierarchy: an ad with its packs, a coin
 * value and a payment details header. A when over them can therefore be exhaustive.
 */
package pt.soldatro.core.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

sealed class ShoppingCartAdDescriptor : Parcelable {

    @Parcelize
    class Ad(
        val title: String?,
        val image: String?,
        val packs: List<ShoppingCartAdPack>,
        var price: Float,
        val quantity: Int,
    ) : ShoppingCartAdDescriptor()

    @Parcelize
    class Coin(
        val title: String?,
        val value: Float,
    ) : ShoppingCartAdDescriptor()

    @Parcelize
    class HeaderPaymentDetails(
        val keyValues: List<ModelKeyValue>,
        val enabled: Boolean
    ) : ShoppingCartAdDescriptor()
}
