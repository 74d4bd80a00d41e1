/*
 * Drives the shopping-cart screen by loading the signed-in account's cart through the TordaNex
 * repository, turning it into a display model with the transactions controller, and publishing
 * Loading, Success or Failed through a LiveData kept in the SavedStateHandle. loadShoppingCart
 * first looks up the cart's order id, then fetches the cart and stores that order id. removePacks
 * sends a removal for the stored order id and, on success, calls loadShoppingCart again so the
 * screen shows the new contents. Both entry points report a missing account as Failed before any
 * request is made, and Factory builds the view model around the handle it is given.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner

import com.android.volley.VolleyError

import kotlinx.coroutines.launch

import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.controllers.transactions.TransactionsController
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.repositories.tordanex.awaitShoppingCartId
import pt.soldatro.core.backend.repositories.tordanex.listeners.TordaNexRemovePacksFromCartListener
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import pt.soldatro.core.models.tordanex.TordaNexShoppingCartIdModel
import pt.soldatro.legacy.ServiceLocator

class ShoppingCartFragmentViewModel(private val handle: SavedStateHandle) : ViewModel() {

    /**
     * Kept in the SavedStateHandle next to the state, so a Success restored after process recreation
     * still has the order that removePacks targets.
     */
    private var orderId: Int?
        get() = handle[SAVED_STATE_ORDER_ID]
        set(value) { handle[SAVED_STATE_ORDER_ID] = value }
    private val repository: TordaNexRepository = Container.repositories.tordaNexRepository
    private val transactionsController: TransactionsController = Container.controllers.transactionsController
    /**
     * The LiveData is stored in the handle under its key, so the last state survives process
     * recreation; Loading is used only when nothing was saved.
     */
    private val state: MutableLiveData<ShoppingCartStates> = handle.getLiveData(SAVED_STATE_SHOPPING_CART_STATE, ShoppingCartStates.Loading)

    /**
     * Assigning value rather than posting it means callers must already be on the main thread.
     */
    private fun setState(newState: ShoppingCartStates) {
        state.value = newState
    }

    fun loadShoppingCart() {
        val account = ServiceLocator.getAccountManager().getAccount()
        if (account == null) {
            setState(ShoppingCartStates.Failed("Account not available"))
            return
        }
        // Only switches to Loading when the state is something else, so observers already showing
        // Loading are not notified again.
        if (state.value != ShoppingCartStates.Loading) {
            setState(ShoppingCartStates.Loading)
        }
        viewModelScope.launch {
            try {
                // With createIfNotExists = false this only looks up an existing cart, so a user
                // without one gets null here.
                val cartIdResponse: TordaNexShoppingCartIdModel? = repository.awaitShoppingCartId(userId = account.cleanId, createIfNotExists = false)
                val checkedOrderId: Int = cartIdResponse?.orderId
                        ?: throw (IllegalArgumentException("Required value was null."))
                val shoppingCart = repository.getShoppingCart(userId = account.cleanId, orderId = checkedOrderId)
                // The stored id comes from the fetched cart, and removePacks depends on it.
                orderId = shoppingCart.orderId
                setState(ShoppingCartStates.Success(transactionsController.createShoppingCart(shoppingCart)))
            } catch (e: Exception) {
                // Network errors, the null check above and any error from createShoppingCart all
                // end up in this Failed state.
                setState(ShoppingCartStates.Failed(e.localizedMessage))
            }
        }
    }

    fun getState(): LiveData<ShoppingCartStates> {
        return state
    }

    fun removePacks(ad: ShoppingCartAdDescriptor.Ad) {
        val account = ServiceLocator.getAccountManager().getAccount()
        if (account == null) {
            setState(ShoppingCartStates.Failed("Account not available"))
            return
        }

        // Loading stays until the listener replaces it, either with Failed or, through the reload,
        // with Success.
        setState(ShoppingCartStates.Loading)
        val packIds = ad.packs.map { it.count }
        // The request is sent only when an earlier successful load has stored an order id.
        orderId?.let {
            repository.removePacksFromCart(userId = account.cleanId, orderId = it, packsIds = packIds, listener = object : TordaNexRemovePacksFromCartListener {
                override fun onPacksRemoved(error: VolleyError?) {
                    if (error != null) {
                        setState(ShoppingCartStates.Failed(error.localizedMessage))
                    } else {
                        // Reloading from the server instead of editing the current Success keeps
                        // the shown cart in line with the backend.
                        loadShoppingCart()
                    }
                }
            })
        }
    }

    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // Only requests for this class, or a supertype of it, get the handle-backed instance.
            if (modelClass.isAssignableFrom(ShoppingCartFragmentViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ShoppingCartFragmentViewModel(handle) as T
            }
            // Any other class requested from this factory fails here.
            throw IllegalArgumentException("Unable to construct viewmodel")
        }
    }

    companion object {
        private const val SAVED_STATE_SHOPPING_CART_STATE = "ShoppingCartFragmentViewModel_SAVED_STATE_SHOPPING_CART_STATE"
        private const val SAVED_STATE_ORDER_ID = "ShoppingCartFragmentViewModel_SAVED_STATE_ORDER_ID"
    }
}
