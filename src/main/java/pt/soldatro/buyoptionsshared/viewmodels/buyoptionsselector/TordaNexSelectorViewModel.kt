/*
 * Loads the buy options that can be picked for one ad, turns them into header and row descriptors,
 * and keeps the current picks in a map of groups. getResources clears the picks and descriptors,
 * fetches the options for the account, ad category and buy option id, then rebuilds both.
 * onAddToCart and onFinishBuy compare the picks with existing order items and send deletions and
 * additions through updateAdPacks. loadingFlow gates canSaveCart and canFinishPurchase. Failures
 * go out through state and cart results through actions, and onFinishBuy triggers a reload when
 * its job completes.
 */
package pt.soldatro.buyoptionsshared.viewmodels.buyoptionsselector

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.buyoptionsshared.models.BuyOptionSelection
import pt.soldatro.buyoptionsshared.models.ModelBuyOptionDescriptor
import pt.soldatro.buyoptionsshared.models.ModelSelectableBuyOption
import pt.soldatro.buyoptionsshared.models.ShopType
import pt.soldatro.buyoptionsshared.usecases.GetSelectableTordaNexUseCase
import pt.soldatro.buyoptionsshared.usecases.UpdateAdPacksUseCase
import pt.soldatro.global.core.expectations.ViewModel

@ExperimentalSerializationApi
class TordaNexSelectorViewModel(
    private val shopType: ShopType,
    val type: BuyOptionType,
    private val getSelectableTordaNexUseCase: GetSelectableTordaNexUseCase,
    private val updateAdPacksUseCase: UpdateAdPacksUseCase,
    private val getAccountInfoUseCase: GetAccountInfoUseCase
) : ViewModel() {

    companion object {
        /**
         * Parent code whose rows are disabled when the ad has no images.
         */
        private const val GALLERY_KEY = "gallery"
    }

    object Factory {}

    /**
     * Read through .value at call time, so a null account makes getResources and addPacksToCart
     * fail early instead of waiting.
     */
    private val accountFlow: StateFlow<ModelAccount?> = getAccountInfoUseCase.getAccountInfo()

    /**
     * Starts true, so the screen shows loading until getResources or a cart action sets it false.
     */
    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val isLoading: StateFlow<Boolean>
        get() = loadingFlow

    private val _descriptorsFlow: MutableStateFlow<List<ModelBuyOptionDescriptor>> = MutableStateFlow(listOf())

    /**
     * The outer key is the parent (group) code and the inner key is the option code. The map is
     * replaced as a whole rather than mutated, so the state flow emits each change.
     */
    private val selections: MutableStateFlow<Map<String, Map<String, BuyOptionSelection>>> = MutableStateFlow(mutableMapOf())

    /**
     * A NotSelected entry that still has an orderItemId counts, so removing an item already in the
     * cart also enables saving. For example, one NotSelected with orderItemId 7 and nothing else
     * gives true.
     */
    private val canSaveCart: Flow<Boolean> = combine(selections, isLoading) { selections, isLoading ->
        !isLoading && selections.values.any { group ->
            group.values.any { it is BuyOptionSelection.Selected || it.orderItemId != null }
        }
    }

    /**
     * Unlike canSaveCart, this needs at least one Selected entry; removals alone do not enable it.
     */
    private val canFinishPurchase: Flow<Boolean> = combine(selections, isLoading) { selections, isLoading ->
        !isLoading && selections.values.any { group ->
            group.values.any { it is BuyOptionSelection.Selected }
        }
    }

    private val state: MutableStateFlow<TordaNexSelectorState?> = MutableStateFlow(null)
    /**
     * Created with no replay, so an action emitted while nothing collects is not kept for a later
     * collector.
     */
    private val actions: MutableSharedFlow<TordaNexSelectorAction> = MutableSharedFlow()

    /**
     * Returns the success and failure counts from updateAdPacks, or (0, 0) when the account or the
     * buy option id is missing.
     */
    private  suspend fun addPacksToCart(): Pair<Int, Int> {
        val accountState = accountFlow.value
        
        if (accountState == null) {
            emitState(TordaNexSelectorState.Failed("Account not available"))
            return Pair(0,0)
        }

        val itemsToDelete = mutableListOf<Int>()
        val itemsToSend = mutableListOf<String>()

        selections.value.values.forEach { group ->
            group.forEach { (pk, selection) ->
                val orderItemId = selection.orderItemId
                // Only changes are sent. NotSelected with an order item is deleted by id, and
                // Selected without one is added by code. Selected with an order item and
                // NotSelected without one are left alone: {a: Selected(null), b: NotSelected(12),
                // c: Selected(5)} sends [a] and deletes [12].
                when {
                    selection is BuyOptionSelection.NotSelected && (orderItemId != null) ->
                        itemsToDelete += orderItemId
                    selection is BuyOptionSelection.Selected && (orderItemId == null) ->
                        itemsToSend += pk
                }
            }
        }

        // Only the AdInsertion id can be null. In that case the method returns (0, 0) without
        // emitting a Failed state.
        val buyOptionId = when (val it = type) {
            is BuyOptionType.AdInsertion -> it.adRequest.id
            is BuyOptionType.Normal -> "${it.ad.id}"
        } ?: return Pair(0,0)

        return updateAdPacksUseCase.updateAdPacks(itemsToDelete, itemsToSend, accountState.userID, buyOptionId)
    }

    private suspend fun emitState(value: TordaNexSelectorState) {
        state.emit(value)
    }

    private suspend fun emitAction(action: TordaNexSelectorAction) {
        actions.emit(action)
    }

    fun onAddToCart() {
        viewModelScope.launch {
            // Setting loading here turns off canSaveCart and canFinishPurchase while the update
            // runs.
            loadingFlow.value = true
            try {
                val (successNumber, failedNumber) = addPacksToCart()
                emitAction(TordaNexSelectorAction.AddedToCart(successNumber, failedNumber))
            } catch (exception: Exception) {
                emitState(TordaNexSelectorState.Failed(exception.message))
            }
            // Runs after both the success and the catch branch, so loading is cleared either way.
            loadingFlow.value = false
        }
    }

    /**
     * Same flow as onAddToCart but emits BuyFinished. invokeOnCompletion also fires when the job
     * fails or is cancelled.
     */
    fun onFinishBuy() {
        viewModelScope.launch {
            loadingFlow.value = true
            try {
                val (successNumber, failedNumber) = addPacksToCart()
                emitAction(TordaNexSelectorAction.BuyFinished(successNumber, failedNumber))
            } catch (exception: Exception) {
                emitState(TordaNexSelectorState.Failed(exception.message))
            }
            loadingFlow.value = false
        }.invokeOnCompletion {
            // reload the options once the purchase job ends
            getResources()
        }
    }

    /**
     * Clears the picks and descriptors, then rebuilds both from one call to the use case. Loading
     * stays true until that call ends or an early exit clears it.
     */
    fun getResources() {
        viewModelScope.launch {
            val accountState = accountFlow.value
            
            // The account check runs first, so the old descriptors and picks stay in place when it
            // fails.
            if(accountState == null) {
                loadingFlow.value = false
                emitState(TordaNexSelectorState.Failed("Account not available"))
                return@launch
            }

            // AdInsertion checks the response image list, and Normal checks that the single image
            // string is neither null nor empty.
            val hasImages = when (val it = type) {
                is BuyOptionType.AdInsertion -> it.adResponse.images.isNotEmpty()
                is BuyOptionType.Normal -> it.ad.image.isNullOrEmpty() == false
            }

            val buyOptionId = when (val it = type) {
                is BuyOptionType.AdInsertion -> it.adRequest.id
                is BuyOptionType.Normal -> "${it.ad.id}"
            }

            val adCategory = when (val it = type) {
                is BuyOptionType.AdInsertion -> it.adResponse.getCategory()
                is BuyOptionType.Normal -> it.ad.category.code
            }

            if (isLoading.value != true) {
                loadingFlow.value = true
            }

            // Cleared before the fetch, so picks from the last load cannot be saved against new
            // options.
            selections.value = mutableMapOf() // empty selections

            _descriptorsFlow.value = listOf() // reset descriptors

            try {
                // A null id only happens for AdInsertion, and it gives a Failed state with no
                // message.
                if(buyOptionId == null) {
                    loadingFlow.value = false
                    emitState(TordaNexSelectorState.Failed(null))
                } else {
                    val selectableTordaNex = getSelectableTordaNexUseCase.execute(accountState.userID, adCategory, buyOptionId)

                    print("[TordaNexSelectorViewModel][SELECTABLE_BUY_OPTIONS]: $selectableTordaNex \n")

                    // Built alongside the descriptors, so each row's pick lines up with the row
                    // shown.
                    val updatedSelections = mutableMapOf<String, MutableMap<String, BuyOptionSelection>>()

                    val descriptors = selectableTordaNex?.map { selectableOption ->
                        when (selectableOption) {
                            is ModelSelectableBuyOption.Group -> ModelBuyOptionDescriptor.Header(
                                code = selectableOption.code,
                                text = selectableOption.text,
                                knowMore = selectableOption.knowMore,
                                icon = selectableOption.icon
                            )

                            is ModelSelectableBuyOption.Row -> {

                                // For example, a row with parent "gallery" on an ad with no images
                                // is disabled. Its pick is still stored below and still takes part
                                // in cart updates.
                                val isDisabled = selectableOption.parent == GALLERY_KEY && !hasImages

                                val isSelected = selectableOption.selection is BuyOptionSelection.Selected

                                val descriptor = ModelBuyOptionDescriptor.Row(
                                    code = selectableOption.code,
                                    text = selectableOption.text,
                                    originalPrice = selectableOption.originalPrice,
                                    price = selectableOption.price,
                                    hasPromo = selectableOption.hasPromo,
                                    isSelected = isSelected,
                                    parent = selectableOption.parent,
                                    isDisabled = isDisabled
                                )

                                // Update selections
                                val parentSelection = updatedSelections.getOrPut(selectableOption.parent) { mutableMapOf() }
                                // If two rows share a parent and code, the later row's pick
                                // overwrites the earlier one.
                                parentSelection[selectableOption.code] = selectableOption.selection

                                descriptor
                            }
                        }
                    }

                    // A null result from the use case shows an empty list rather than failing.
                    _descriptorsFlow.value = descriptors ?: listOf()
                    selections.value = updatedSelections
                    loadingFlow.value = false
                }
            } catch(exception: Exception) {
                // Clears loading before emitting, so the UI can leave the loading state when it
                // shows the error.
                loadingFlow.value = false
                emitState(TordaNexSelectorState.Failed(exception.message))
            }
        }
    }

}
