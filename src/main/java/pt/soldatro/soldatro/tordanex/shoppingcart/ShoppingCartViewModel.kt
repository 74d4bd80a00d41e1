/*
 * Loads the shopping cart for the account held by SessionManager and exposes the outcome as a
 * LiveData of ShoppingCartStates kept in a SavedStateHandle. fetchCart first calls
 * cancelOrderAwait(accountId, false), then uses the order id it returns to load the cart. It
 * stores that id, maps the order through cartMapper and publishes Success, or Failed on any
 * exception. addAdsToCart sends the ad's pack counts for the stored order and calls fetchCart
 * again once the update succeeds. Factory builds the view model with the handle it is given.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import tordanex.cancelOrderAwait
import callback.ErrorCallback
import com.android.volley.VolleyError
import kotlinx.coroutines.launch
import pt.soldatro.core.models.ShoppingCartAdDescriptor
import app.services2.AppServices
import session.SessionManager

class ShoppingCartViewModel(private val handle: SavedStateHandle) : ViewModel() {

    private val cartRepository = AppServices.repositories.tordaNexRepository()
    private val cartMapper = AppServices.controllers.shoppingCartMapper()
    /**
     * Because the LiveData comes from the handle, a value set here survives process recreation;
     * Loading is only the starting value when nothing was saved under the key.
     */
    private val state: MutableLiveData<ShoppingCartStates> = handle.getLiveData(KEY_SAVED_STATE_SHOPPING_CART_STATE, ShoppingCartStates.Loading)
    /**
     * Kept in the SavedStateHandle next to the state, so a Success restored after process recreation
     * still has the order that addAdsToCart updates.
     */
    private var orderId: Int?
        get() = handle[KEY_SAVED_STATE_ORDER_ID]
        set(value) { handle[KEY_SAVED_STATE_ORDER_ID] = value }

    private fun setState(newState: ShoppingCartStates) {
        // LiveData's value setter must run on the main thread; the coroutine below uses
        // viewModelScope, whose dispatcher is the main thread.
        state.value = newState
    }

    fun getState(): LiveData<ShoppingCartStates> {
        return state
    }

    fun fetchCart() {
        val account = SessionManager.getInstance().currentAccount() ?: run {
            setState(
                ShoppingCartStates.Failed(
                    "Account not available"
                )
            )
            return
        }
        // A reload triggered from addAdsToCart arrives while the state is already Loading, so this
        // check avoids sending observers a second Loading.
        if (this.state.value != ShoppingCartStates.Loading) {
            setState(ShoppingCartStates.Loading)
        }
        // The coroutine is cancelled when the view model is cleared, so a cart that is still
        // loading is never published after that point.
        viewModelScope.launch {
            try {
                val accountId = account.cleanId
                val cancelOrder = cartRepository.cancelOrderAwait(accountId, false)

                // A null orderId makes requireNotNull throw IllegalArgumentException, which the
                // catch below turns into Failed.
                val modelOrder = cartRepository.getShoppingCart(accountId, requireNotNull(cancelOrder.orderId))
                // The id is saved before mapping, so a later addAdsToCart can use it even if the
                // mapping throws.
                orderId = modelOrder.orderId
                val cart = cartMapper.map(modelOrder)
                setState(ShoppingCartStates.Success(cart))
            } catch (ex: Exception) {
                // localizedMessage can be null, so Failed may carry no message.
                setState(ShoppingCartStates.Failed(ex.localizedMessage))
            }
        }
    }

    fun addAdsToCart(ad: ShoppingCartAdDescriptor.Ad) {
        val account = SessionManager.getInstance().currentAccount() ?: run {
            setState(
                ShoppingCartStates.Failed(
                    "Account not available"
                )
            )
            return
        }
        // Counts keep the order of ad.packs: packs with counts 2 and 0 give [2, 0].
        val purchases = ad.packs.map {
            it.count
        }
        // Without an order id no update can be sent, so the state is left as it is.
        orderId?.let {
            setState(ShoppingCartStates.Loading)
            val accountId = account.cleanId
            cartRepository.updateShoppingCart(accountId, it, purchases, object : ErrorCallback {
                override fun onErrorResponse(error: VolleyError?) {
                    // A null error means the update succeeded, so the cart is reloaded
                    error?.let {
                        setState(ShoppingCartStates.Failed(it.localizedMessage))
                    } ?: run {
                        fetchCart()
                    }
                }
            })
        }
    }

    /**
     * Passing null as default arguments means the handle holds only what this view model saved.
     */
    class Factory(
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(
        owner,
        null
    ) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Any class that ShoppingCartViewModel cannot be assigned to is rejected here, which
            // makes the unchecked cast below hold.
            if (!modelClass.isAssignableFrom(ShoppingCartViewModel::class.java)) {
                throw IllegalArgumentException("Unable to construct viewmodel")
            }

            @Suppress("UNCHECKED_CAST")
            return ShoppingCartViewModel(handle) as T
        }
    }

    companion object {
        private const val KEY_SAVED_STATE_SHOPPING_CART_STATE = "ShoppingCartFragmentViewModel_SAVED_STATE_SHOPPING_CART_STATE"
        private const val KEY_SAVED_STATE_ORDER_ID = "ShoppingCartFragmentViewModel_SAVED_STATE_ORDER_ID"
    }
}
