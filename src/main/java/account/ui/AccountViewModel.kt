/*
 * Holds the account screen's state as three flows, one each for the profile summary, the coin
 * wallet and the shopping cart count, all fed from the account manager's account stream. Every
 * Loaded account that arrives runs account(), which resets the three flows to Loading and, if the
 * user is signed in, starts the profile, wallet and cart loads. Cart counts do not come back from
 * the load call; they arrive through the repository's LiveData, which this class observes forever
 * until onCleared. The nested Factory builds the view model from service-locator dependencies.
 */
package account.ui

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.container.Container
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences as PreferencesHelper
import pt.soldatro.soldatro.account.AccountAction
import pt.soldatro.soldatro.account.AccountCoinsState
import pt.soldatro.soldatro.account.AccountDeepLinkAction
import pt.soldatro.soldatro.account.AccountShoppingCartState
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AccountApiModel
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel
import app.services2.AppServices
import account.data.AccountManager
import account.usecase.TrackingHub as UseCases
import app.cache2.ServiceLocator
import pt.soldatro.soldatro.account.AccountState as AccountScreenState

class AccountViewModel(
    private val accountManager: AccountManager,
    private val useCases: UseCases,
    private val tordaNexRepository: TordaNexRepository,
    handle: SavedStateHandle
) : ViewModel(), Observer<Int> {
    private var accountReady = true

    private var cartReady = true

    private var deepLinkReady = true

    private var coinsReady = true

    /**
     * Account state from the account manager, only loaded states are kept
     */
    private val legacyAccountState: StateFlow<AccountState> = accountManager.accountState
        .asFlow()
        .filter { it is AccountState.Loaded }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AccountState.Loading)

    private val _accountState = MutableStateFlow<AccountScreenState>(AccountScreenState.Loading)

    private val _accountShoppingCartState =
        MutableStateFlow<AccountShoppingCartState>(AccountShoppingCartState.Loading)

    private val _accountCoinsState = MutableStateFlow<AccountCoinsState>(AccountCoinsState.Loading)

    /**
     * With no replay and one extra buffer slot that drops the oldest item, an emit never suspends,
     * and at most one pending deep-link action is held for a slow collector.
     */
    private val deepLinkChannel = MutableSharedFlow<AccountDeepLinkAction>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        viewModelScope.launch(Dispatchers.Main) {
            // collectLatest cancels the previous block when a newer loaded account arrives, so
            // account() runs once for each distinct loaded account.
            legacyAccountState.collectLatest { state ->
                (state as? AccountState.Loaded)?.let {
                    account(it.account)
                }
            }
        }
    }

    private val liveActions by lazy { MutableLiveData<Action<AccountAction>>() }

    // State updates are emitted from the view model scope
    private fun emitCoinsState(state: AccountCoinsState) {
        // Each emit runs as its own coroutine in viewModelScope, so updates stop once the view
        // model is cleared.
        viewModelScope.launch {
            _accountCoinsState.emit(state)
        }
    }

    private fun emitCartState(state: AccountShoppingCartState) {
        viewModelScope.launch {
            _accountShoppingCartState.emit(state)
        }
    }

    private fun emitAccountState(state: AccountScreenState) {
        viewModelScope.launch {
            _accountState.emit(state)
        }
    }

    private fun loadAccount(model: AccountApiModel) {
        val statistics = model.adStatistics?.sevenDays?.toStatisticModel()
        val account = model.account
        val name = account?.name
        val profileImage = account?.profileImage
        // The seven-day statistic's max becomes the view count and its min the contact count;
        // either falls back to 0 when the statistics are missing.
        val views = statistics?.max ?: 0
        val contacts = statistics?.min ?: 0
        val photo = CJProfilePhotoComponentUIModel(name ?: "", profileImage)
        emitAccountState(
            AccountScreenState.Success(
                views,
                contacts,
                photo,
                _accountCoinsState.value !is AccountCoinsState.Success,
            )
        )
    }

    private fun loadCoins(account: AccountApiModel) {
        // The wallet result arrives through a callback, so the coin state may update after the
        // account and cart states.
        useCases.checkoutTracker.getWalletOverview(account.account.cleanId) { result ->
            result.onSuccess { dto ->
                val coinCount = dto.coins.coinCount
                emitCoinsState(
                    AccountCoinsState.Success(
                        if (coinCount == 0f) "0" else coinCount.toString(),
                        _accountState.value !is AccountScreenState.Success,
                    )
                )
            }
            result.onFailure { e ->
                emitCoinsState(AccountCoinsState.Failed(e.localizedMessage))
            }
        }
    }

    private fun loadCart(
        account: AccountApiModel,
        keepCurrent: Boolean
    ) {
        // With keepCurrent set and a count already loaded, the same count is re-emitted and no
        // repository call is made.
        if (keepCurrent) {
            val currentState = _accountShoppingCartState.value
            if (currentState is AccountShoppingCartState.Success) {
                emitCartState(AccountShoppingCartState.Success(currentState.value))
                return
            }
        }

        viewModelScope.launch {
            try {
                // A successful update emits nothing here; the new count reaches the cart flow
                // through onChanged.
                tordaNexRepository.updateShoppingCartCount(account.account.cleanId)
            } catch (e: Exception) {
                emitCartState(AccountShoppingCartState.Failed(e.localizedMessage))
            }
        }
    }

    /**
     * Called by the repository's cart-count LiveData that account() registers; each count becomes
     * a cart Success.
     */
    override fun onChanged(count: Int) {
        count?.let {
            emitCartState(AccountShoppingCartState.Success(it))
        }
    }

    fun checkAccount() {
        // Only a failure from the listener changes state, setting the account summary to Failed
        // with no message.
        useCases.filterTracker.addListener(object : AccountManager.AccountManagerListener {
            override fun onFailure(accountManager: AccountManager) {
                emitAccountState(AccountScreenState.Failed(null))
            }

            override fun onSuccess(accountManager: AccountManager) {
            }
        })
    }

    fun setRatingPopupShown(context: Context) {
        // Without an account id nothing is written, because the preference key is built from that
        // id.
        val userName = accountManager.accountId ?: return
        PreferencesHelper.putBoolean(context, "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN-$userName", true)
    }

    fun refreshCoins() {
        emitCoinsState(AccountCoinsState.Loading)
        if (accountManager.isSignedIn) {
            (legacyAccountState.value as? AccountState.Loaded)?.let {
                loadCoins(it.account)
            }
        } else {
            emitCoinsState(AccountCoinsState.Failed("User is not signed in"))
        }
    }

    override fun onCleared() {
        // The observer was added with observeForever, which is not tied to a lifecycle, so it must
        // be removed here or the repository keeps a reference to this view model.
        tordaNexRepository.getShoppingCartCount().removeObserver(this)
        super.onCleared()
    }

    /**
     * Despite its name, this returns the coin wallet state.
     */
    fun getSuccessProduct(): Flow<AccountCoinsState> {
        return _accountCoinsState
    }

    fun getUserName(): String? {
        return accountManager.accountId
    }

    /**
     * Cart count state.
     */
    val model: StateFlow<AccountShoppingCartState>
        get() = _accountShoppingCartState

    /**
     * Despite its name, this exposes the account summary state, not the coins.
     */
    val coinsState: Flow<AccountScreenState>
        get() = _accountState

    val actions: LiveData<Action<AccountAction>>
        get() = liveActions

    fun account(account: AccountApiModel) {
        // Registers this view model as the cart-count observer before any load starts, so counts
        // pushed by the cart update below are received.
        tordaNexRepository.getShoppingCartCount().observeForever(this)
        emitAccountState(AccountScreenState.Loading)
        emitCoinsState(AccountCoinsState.Loading)
        emitCartState(AccountShoppingCartState.Loading)
        if (accountManager.isSignedIn) {
            loadAccount(account)
            loadCoins(account)
            // keepCurrent is false, and the cart was just set to Loading, so a fresh repository
            // update always runs.
            loadCart(account, false)
        } else {
            // Signed-out users get Failed with the same message on all three flows, and no load is
            // started.
            emitAccountState(AccountScreenState.Failed("User is not signed in"))
            emitCoinsState(AccountCoinsState.Failed("User is not signed in"))
            emitCartState(AccountShoppingCartState.Failed("User is not signed in"))
        }
    }

    companion object

    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // The account manager is the current user session from the service locator.
            val accountManager = ServiceLocator.getUserSession()
            // Any requested class that AccountViewModel cannot be assigned to is rejected before
            // the instance is built.
            if (!modelClass.isAssignableFrom(AccountViewModel::class.java)) {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
            @Suppress("UNCHECKED_CAST")
            return AccountViewModel(
                accountManager = accountManager,
                useCases = AppServices.useCases,
                tordaNexRepository = Container.repositories.tordaNexRepository,
                handle = handle,
            ) as T
        }
    }
}
