/*
 * Builds the selectable buy-option list for an ad. It finds or creates the shopping cart, then
 * loads that cart and the resources for the given type concurrently. Each pack group is then
 * flattened into a header followed by one row per option, and options already in the cart for this
 * ad are marked as selected.
 */
package pt.soldatro.core.backend.usecases.tordanex

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.repositories.tordanex.awaitResources
import pt.soldatro.core.backend.repositories.tordanex.awaitShoppingCartId
import pt.soldatro.core.models.tordanex.BuyOptionSelection
import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartModel
import pt.soldatro.core.models.tordanex.SelectableBuyOptionModel

class GetSelectableTordaNexUseCase(
    private val repository: TordaNexRepository,
) {
    suspend fun execute(
        accessToken: String,
        type: String,
        adId: String,
    ) = coroutineScope {
        // Fails with IllegalArgumentException if no cart id comes back even after asking for one
        // to be created.
        val orderId = requireNotNull(repository.awaitShoppingCartId(accessToken, createIfNotExists = true)?.orderId).toInt()
        // Both loads run in parallel inside coroutineScope; if either fails, the other is
        // cancelled and the error propagates to the caller.
        val shoppingCartDeferred = async { repository.getShoppingCart(accessToken, orderId) }
        val resourcesDeferred = async { repository.awaitResources(accessToken, type) }
        buildSelectableOptions(requireNotNull(resourcesDeferred.await()), shoppingCartDeferred.await(), adId)
    }

    private fun buildSelectableOptions(
        adDetailResources: TordaNexModel,
        shoppingCartDetail: TordaNexShoppingCartModel,
        adId: String,
    ): List<SelectableBuyOptionModel> = buildList {
        // A null packGroups yields an empty list, and a group with null options yields only its
        // header.
        adDetailResources.packGroups?.forEach { (groupName, groupDetails) ->

            add(
                SelectableBuyOptionModel.Group(
                    code = groupName,
                    text = groupDetails.name,
                    subtitle = groupDetails.moreInfo,
                    detail = groupDetails.icon
                )
            )


            groupDetails.options?.forEach { option ->
                val title = adDetailResources.packShortNames?.get(option)
                val originalPrice =
                    adDetailResources.prices?.get(option)?.originalPrice
                // Missing price data defaults to a price of 0.0 and no promo.
                val price = adDetailResources.prices?.get(option)?.price ?: 0.0f
                val hasPromo = adDetailResources.prices?.get(option)?.hasPromo ?: false
                // An option counts as selected when a cart line has the same pack and an ad id
                // whose string form equals adId; for example, pack A on ad 42 with orderItemId 7
                // gives Selected(7).
                val orderItemId = shoppingCartDetail.details?.firstOrNull {
                    it.pack == option && it.adID?.toString() == adId
                }?.orderItemId?.let { BuyOptionSelection.Selected(it.toInt()) } ?: BuyOptionSelection.NotSelected()

                add(
                    SelectableBuyOptionModel.Row(
                        code = option,
                        text = title,
                        price = originalPrice,
                        amount = price,
                        enabled = hasPromo,
                        selection = orderItemId,
                        parent = groupName,
                    )
                )
            }
        }
    }
}
