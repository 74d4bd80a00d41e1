/*
 * Builds the flat list of buy options for one category and marks those already in the user's
 * order. execute resolves the order id from the wallet, fetches the order header and category
 * items concurrently, and maps both to shared models. buildSelectableOptions then emits each pack
 * group as a Group followed by its Rows.
 */
package pt.soldatro.buyoptionsshared.usecases

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pt.soldatro.tordanex.repositories.TordaNexRepository
import pt.soldatro.buyoptionsshared.models.BuyOptionSelection
import pt.soldatro.buyoptionsshared.models.ModelTordaNex
import pt.soldatro.buyoptionsshared.models.ModelTordaNexShoppingCart
import pt.soldatro.buyoptionsshared.models.ModelSelectableBuyOption
import pt.soldatro.buyoptionsshared.models.toModelTordaNex
import pt.soldatro.buyoptionsshared.models.toModelTordaNexShoppingCart

class GetSelectableTordaNexUseCase(
    private val tordaNexRepository: TordaNexRepository,
) {

    private suspend fun buildSelectableOptions(
        model: ModelTordaNex?,
        cart: ModelTordaNexShoppingCart?,
        adId: String?
    ): List<ModelSelectableBuyOption>? {

        // Both inputs are required, so if either fetch returned nothing the result is null rather
        // than an empty list.
        if (model == null || cart == null) {
            return null
        }

        // Each Group entry is added just before its own Rows, in packGroups iteration order; with
        // no pack groups the list is empty.
        val selectableOptions = mutableListOf<ModelSelectableBuyOption>()

        // Iterate through package groups
        model.packGroups?.forEach { packGroup ->

            selectableOptions.add(
                ModelSelectableBuyOption.Group(
                    packGroup.key,
                    packGroup.value.name,
                    packGroup.value.moreInfo,
                    packGroup.value.icon
                )
            )

            packGroup.value.options?.forEach { packName ->

                val packShortName = model.packShortNames?.get(packName)
                val originalPrice = model.prices?.get(packName)?.originalPrice
                // A missing price becomes 0.0 and a missing promo flag becomes false, while
                // originalPrice stays null when absent.
                val price = model.prices?.get(packName)?.price ?: 0.0F
                val hasPromo = model.prices?.get(packName)?.hasPromo ?: false


                // Check if the packName is in the shopping cart details
                val isSelected = cart.details?.firstOrNull {
                    // A cart line matches on pack name and on ad id compared as strings, e.g. adID
                    // 42 matches adId "42"; a line without adID matches only when adId is null.
                    it.pack == packName && it.adID?.toString() == adId
                }

                // A matching line without an orderItemId is treated as not selected.
                val selection = if (isSelected?.orderItemId != null) {
                    BuyOptionSelection.Selected(isSelected.orderItemId!!)
                } else {
                    BuyOptionSelection.NotSelected()
                }

                val buyItem = ModelSelectableBuyOption.Row(
                    code = packName,
                    text = packShortName,
                    originalPrice = originalPrice,
                    price = price,
                    hasPromo = hasPromo,
                    selection = selection,
                    parent = packGroup.key
                )

                selectableOptions.add(buyItem)

            }

        }

        return selectableOptions

    }

    suspend fun execute(userId: String, categoryId: String, adId: String?): List<ModelSelectableBuyOption>? = coroutineScope  {

        // The wallet is created if absent; a null wallet or orderID throws here, and this method
        // does not catch exceptions.
        val orderId = requireNotNull(tordaNexRepository.getOrCreateWallet(userId = userId, createIfNotExists = true)?.orderID).toInt()

        // Cart and options are fetched in parallel
        val deferredCart = async {
            tordaNexRepository.getOrderHeader(userId, orderId)
        }

        val deferredModel = async {
            tordaNexRepository.getCategoryItems(userId, categoryId)
        }

        print("[GetSelectableTordaNexUseCase][DATA]: $orderId --> $deferredCart --> $deferredModel \n")

        // Inside coroutineScope, a failure in either fetch cancels the other and is rethrown from
        // execute.
        val model = deferredModel.await()

        val modelTordaNex = model?.let {
            it.toModelTordaNex()
        }

        val cart = deferredCart.await()

        val modelTordaNexShoppingCart = cart?.let {
            it.toModelTordaNexShoppingCart()
        }

        buildSelectableOptions(modelTordaNex, modelTordaNexShoppingCart, adId)

    }

}
