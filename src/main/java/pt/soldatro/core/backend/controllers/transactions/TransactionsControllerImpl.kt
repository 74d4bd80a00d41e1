/*
 * Turns a TordaNex cart model into a ShoppingCart, grouping detail lines by ad, and formats
 * payment references for display. createShoppingCart walks the details once and calls findAdIndex
 * on each to decide whether the detail opens a new ad entry or joins an existing one. The payment
 * method values are fixed strings.
 */
package pt.soldatro.core.backend.controllers.transactions

import pt.soldatro.core.models.ShoppingCart
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.models.ShoppingCartAdPack
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel

class TransactionsControllerImpl : TransactionsController {

    /**
     * Ads hold their ad id in quantity. Returns -1 when no match exists.
     */
    private fun findAdIndex(shoppingCart: ShoppingCart, adId: Int): Int {
        shoppingCart.ads.forEachIndexed { index, item ->
            if (item.quantity == adId) return index
        }
        return -1
    }

    override val creditPaymentMethod: String = "credit"

    override val mbWayPaymentMethod: String = "mbway"

    override val mbPaymentMethod: String = "mb"

    override fun createShoppingCart(shoppingCartModel: TordaNexShoppingCartModel): ShoppingCart {
        // No ads or no total price gives an empty cart with total 0 and no labels, and the details
        // are never read.
        if (shoppingCartModel.adsNumber == 0 || shoppingCartModel.totalPrice == null)
            return ShoppingCart(
                ads = mutableListOf(),
                total = 0f,
                labels = listOf()
            )

        // The total is taken from the model's totalPrice, not summed from details, so it can
        // differ from the ad prices built below.
        val shoppingCart = ShoppingCart(
            ads = mutableListOf(),
            total = shoppingCartModel.totalPrice!!,
            labels = shoppingCartModel.paymentMethods
        )

        // A detail is skipped when packLabel or any of adID, price, pack and orderItemId is null;
        // a null details list leaves the cart with no ads.
        shoppingCartModel.details?.forEach { detail ->
            detail.packLabel?.let { packLabel ->
                if (detail.adID != null && detail.price != null && detail.pack != null && detail.orderItemId != null) {

                    val findAdIndex = findAdIndex(shoppingCart, detail.adID!!)

                    // The first detail for an ad creates the entry. Later ones add a pack and
                    // accumulate its price. For example, two details for ad 5 priced 2.0 and 3.5
                    // give one Ad with two packs and price 5.5.
                    if (findAdIndex < 0) {
                        val ad = ShoppingCartAdDescriptor.Ad(
                            title = detail.title,
                            image = detail.image,
                            packs = mutableListOf(),
                            price = detail.price!!,
                            quantity = detail.adID!!
                        )

                        // The pack stores the detail's price in weight and its orderItemId in
                        // count.
                        val pack = ShoppingCartAdPack(
                            pack = detail.pack!!,
                            weight = detail.price!!,
                            count = detail.orderItemId!!,
                            packLabel = packLabel,
                        )
                        (ad.packs as? MutableList<ShoppingCartAdPack>)?.add(pack)

                        (shoppingCart.ads as? MutableList<ShoppingCartAdDescriptor.Ad>)?.add(ad)
                    } else {
                        val pack = ShoppingCartAdPack(
                            pack = detail.pack!!,
                            weight = detail.price!!,
                            count = detail.orderItemId!!,
                            packLabel = packLabel,
                        )
                        (shoppingCart.ads[findAdIndex].packs as? MutableList<ShoppingCartAdPack>)
                            ?.add(pack)
                        val ad = shoppingCart.ads[findAdIndex]
                        // The ad's title and image stay those of its first detail; only the price
                        // grows.
                        ad.price = ad.price + detail.price!!
                    }
                }
            }
        }
        return shoppingCart
    }

    override fun formatReference(reference: String): String {
        // Only nine-character references are grouped; any other length is returned unchanged.
        if (reference.length == 9) {
            val referenceStringBuilder = StringBuilder(reference)
            // Spaces go in from right to left, at index 6 and then 3, so an insertion never shifts
            // a later position: 123456789 becomes 123 456 789.
            for (i in referenceStringBuilder.length - 3 downTo 1 step 3) {
                referenceStringBuilder.insert(i, " ")
            }
            return referenceStringBuilder.toString()
        }
        return reference
    }
}
