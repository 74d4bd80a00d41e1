/*
 * Implements TransactionsController with fixed method codes and a builder that groups flat cart
 * details by ad ID. buildShoppingCart walks the details once, using findAdIndex over the ads
 * gathered so far to either start a new ad or append a pack to an existing one, so detail order
 * sets ad and pack order.
 */
package pt.soldatro.buyoptionsshared.controllers

import pt.soldatro.buyoptionsshared.models.ModelTordaNexShoppingCart
import pt.soldatro.buyoptionsshared.models.ModelShoppingCart
import pt.soldatro.buyoptionsshared.models.ModelShoppingCartAdDescriptor
import pt.soldatro.buyoptionsshared.models.ModelShoppingCartAdPack

class TransactionsControllerImpl: TransactionsController {

    override fun getMbMethod() = "mb"

    override fun getMbWayMethod() = "mbway"

    override fun getCreditMethod() = "credit"

    override fun buildShoppingCart(shoppingCartModel: ModelTordaNexShoppingCart) : ModelShoppingCart{
        // No ads or no total price gives an empty cart with a zero total and no payment methods.
        return if (shoppingCartModel.adsNumber == 0 || shoppingCartModel.totalPrice == null)
            ModelShoppingCart(arrayListOf(), 0f, listOf())
        else {
            // Init
            val modelShoppingCart = ModelShoppingCart(arrayListOf(), (shoppingCartModel.totalPrice), shoppingCartModel.paymentMethods)

            // Fill
            shoppingCartModel.details?.forEach { detail ->

                // Check payload
                if (detail.packLabel == null || detail.adID == null || detail.price == null || detail.pack == null || detail.orderItemId == null)
                    // Details missing any required field are dropped; this return only skips to
                    // the next detail.
                    return@forEach

                // Find ad
                val index = modelShoppingCart.ads.findAdIndex(detail.adID)

                // Ad
                if (index < 0) {
                    val ad = ModelShoppingCartAdDescriptor.Ad(detail.title, detail.image, arrayListOf(), detail.price, detail.adID)
                    val pack = ModelShoppingCartAdPack(detail.pack, detail.price, detail.orderItemId, detail.packLabel)
                    ad.packs.add(pack)
                    modelShoppingCart.ads.add(ad)
                } else { // Pack
                    val pack = ModelShoppingCartAdPack(detail.pack, detail.price, detail.orderItemId, detail.packLabel)
                    modelShoppingCart.ads[index].packs.add(pack)
                    // Only later packs add to the total; e.g. packs priced 2 and 3 for one ad
                    // raise it by 3.
                    modelShoppingCart.ads[index].total += detail.price
                }
            }

            modelShoppingCart
        }
    }

    /**
     * Linear scan returning the first matching position, or -1 when absent.
     */
    private fun List<ModelShoppingCartAdDescriptor.Ad>.findAdIndex(adId: Int): Int {
        this.forEachIndexed { index, ad ->
            if (ad.adId == adId)
                return index
        }

        return -1
    }
}
