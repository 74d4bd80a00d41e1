/*
 * Drives a shopping-cart screen through a flow of ShoppingCartStates. A load reads the current
 * account, gets the order id from the user's wallet, then either emits EmptyCart or fetches that
 * cart and converts it for display. Any exception becomes Failed, and changing packs reruns the
 * load.
 */
package pt.soldatro.buyoptionsshared.viewmodels.shoppingCart

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountshared.usecases.GetAccountInfoUseCase
import pt.soldatro.tordanex.repositories.TordaNexRepository
import pt.soldatro.buyoptionsshared.controllers.TransactionsControllerImpl
import pt.soldatro.buyoptionsshared.models.toModelTordaNexShoppingCart
import pt.soldatro.buyoptionsshared.viewmodels.shoppingCart.ShoppingCartStates.EmptyCart
import pt.soldatro.buyoptionsshared.viewmodels.shoppingCart.ShoppingCartStates.Failed
import pt.soldatro.buyoptionsshared.viewmodels.shoppingCart.ShoppingCartStates.Loading
import pt.soldatro.buyoptionsshared.viewmodels.shoppingCart.ShoppingCartStates.Success
import pt.soldatro.global.core.expectations.ViewModel

class ShoppingCartFragmentViewModel(
    private val tordaNexRepository: TordaNexRepository,
    private val getAccountInfoUseCase: GetAccountInfoUseCase
): ViewModel() {

    private val transactionsController = TransactionsControllerImpl()
    /**
     * Only its current value is read, at the moment loadShoppingCart runs, so a later account
     * change does not trigger a reload.
     */
    private val accountFlow = getAccountInfoUseCase.accountInfo
    private val mutableState = MutableStateFlow<ShoppingCartStates>(Loading)
    private val state: StateFlow<ShoppingCartStates> = mutableState
    /**
     * Holds the order id of the last fetched cart, or null when the fetch returned no cart.
     */
    private var cartId: Int? = null

    private fun changeState(state: ShoppingCartStates) {
        viewModelScope.launch {
            mutableState.emit(state)
        }
    }

    fun loadShoppingCart() {
        val account = accountFlow.value
        if (null == account) {
            changeState(Failed("Account not available"))
            return
        }
        // Skips emitting Loading again when it is already the current state; the singleton
        // compares by identity.
        if (state.value != Loading) {
            changeState(Loading)
        }
        viewModelScope.launch {
            try {
                val emptyWallet = tordaNexRepository.getOrCreateWallet(account.userID, false)
                // A null wallet or a null order id throws here, and the catch below turns that
                // into Failed; an order id of 42 goes on to fetch cart 42.
                val orderId = requireNotNull(emptyWallet?.orderID)
                // An order id of 0 means there is no cart to show
                if (0 == orderId) {
                    mutableState.emit(EmptyCart)
                    return@launch
                }
                val shoppingCart = tordaNexRepository.getShoppingCart(account.userID, orderId)
                cartId = shoppingCart?.orderId
                // When the repository returns no cart, no new state is emitted, so the screen
                // stays in Loading.
                if (shoppingCart != null) {
                    changeState(Success(
                        transactionsController.buildShoppingCart(shoppingCart.toModelTordaNexShoppingCart())
                    ))
                }
            } catch (e: Exception) {
                changeState(Failed(e.message))
            }
        }
    }

    internal fun removePacks(
        account: ModelAccount,
        cartId: Int,
        packs: List<DtoTordaNexPack>
    ) {
        // Sends the given packs to the repository's addPacks for the given cart, then reloads so
        // that the state shows the updated cart.
        viewModelScope.launch {
            try {
                tordaNexRepository.addPacks(account.userID, cartId, packs)
                loadShoppingCart()
            } catch (exception: Exception) {
                changeState(Failed(exception.message))
            }
        }
    }

    @ExperimentalSerializationApi
    @InternalSerializationApi
    object Factory

    companion object
}
