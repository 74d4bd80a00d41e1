/*
 * Turns the buy-option catalogue and the current shopping cart into one flat list of group headers
 * and selectable pack rows. loadTordaNex first gets an order id through cancelOrderAwait. It then
 * fetches the cart and the options at the same time and passes both to buildSelectableOptions.
 * That method marks a row selected when the cart holds an item for that pack and ad.
 */
package app.belmenex

import account.tordanex.TordaNexRepository
import account.tordanex.cancelOrderAwait
import repository.loadBuyOptionsAwait
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pt.soldatro.core.models.tordanex.BuyOptionSelection
import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.SelectableBuyOptionModel

/**
 * Loads buy options data from the repository and converts it to [SelectableBuyOptionModel] rows.
 */
class TordaNexLoader(private val tordaNexRepository: TordaNexRepository) {

    private fun buildSelectableOptions(
        tordaNex: TordaNexModel,
        shoppingCart: TordaNexShoppingCartModel,
        adId: String?
    ): List<SelectableBuyOptionModel> {
        val models = mutableListOf<SelectableBuyOptionModel>()
        // A null packGroups gives an empty list. Each Group header is added before its own rows,
        // in the map's iteration order, and every row carries its groupId back to that header.
        tordaNex.packGroups?.forEach { (groupId, group) ->
            models.add(
                SelectableBuyOptionModel.Group(
                    groupId,
                    group.name,
                    group.moreInfo,
                    group.icon
                )
            )
            group.options?.forEach { packName ->
                val packId = packName
                val packShortName = tordaNex.packShortNames?.get(packName)
                val originalPrice = tordaNex.prices?.get(packName)?.originalPrice
                // A missing price entry gives a price of 0.0f and hasPromo false, while
                // originalPrice stays null.
                val price = tordaNex.prices?.get(packName)?.price ?: 0.0f
                val hasPromo = tordaNex.prices?.get(packName)?.hasPromo ?: false
                // A pack counts as selected when the cart holds an item for it on this ad
                val itemId = shoppingCart.details?.find {
                    // The cart's adID is compared as a string, so adID 12 matches adId "12". A
                    // null adID matches only a null adId.
                    it.pack == packName && it.adID?.toString() == adId
                }?.orderItemId
                // Only the first matching cart item counts, and its orderItemId becomes the
                // Selected id.
                val selection = if (itemId != null) {
                    BuyOptionSelection.Selected(itemId.toInt())
                } else {
                    BuyOptionSelection.NotSelected()
                }
                models.add(
                    SelectableBuyOptionModel.Row(
                        packId,
                        packShortName,
                        originalPrice,
                        price,
                        hasPromo,
                        selection,
                        groupId
                    )
                )
            }
        }
        return models
    }

    suspend fun loadTordaNex(
        emailToken: String,
        source: String,
        adId: String?,
    ): List<SelectableBuyOptionModel> =
        coroutineScope {
            val cancelOrder = cancelOrderAwait(tordaNexRepository, emailToken, true)
            // A null orderId throws IllegalArgumentException before any cart or option request
            // starts, since the cart fetch needs this id.
            val orderId = requireNotNull(cancelOrder.orderId).toInt()

            // Inside coroutineScope, a failure in either request cancels the other and is rethrown
            // from loadTordaNex.
            val shoppingCartDeferred = async {
                tordaNexRepository.getShoppingCart(emailToken, orderId)
            }

            val tordaNexDeferred = async {
                tordaNexRepository.loadBuyOptionsAwait(emailToken, source)
            }

            val tordaNex = tordaNexDeferred.await()
            val shoppingCart = shoppingCartDeferred.await()

            buildSelectableOptions(
                tordaNex = tordaNex,
                shoppingCart = shoppingCart,
                adId = adId,
            )
        }
}
