/*
 * Drives an account screen by turning one loaded account into three separate state flows: account
 * summary, coin balance and shopping-cart count, each starting as Loading. Loaded states from the
 * account manager's Rx stream are collected in init and passed to load. load resets all three
 * flows and then either fills them or marks them Failed when no user is signed in. Coins come from
 * a wallet use-case callback, while cart counts arrive through the repository's LiveData, which
 * this class observes from load until onCleared. Screens read the flows through getters typed as
 * plain Flow and obtain instances through the nested Factory.
 */
package pt.soldatro.soldatro.account.accountv2

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences
import pt.soldatro.soldatro.account.AccountCoinsState
import pt.soldatro.soldatro.account.AccountShoppingCartState
import pt.soldatro.soldatro.account.AccountState
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.models.AccountApiModel
import pt.soldatro.legacy.models.AccountState as LegacyAccountState
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel

/**
 * Implements Observer<Int> so the instance itself can be registered on the repository's
 * shopping-cart count LiveData; each pushed count becomes a Success cart state.
 */
@ExperimentalCoroutinesApi
class AccountFragmentViewModelV2 constructor(
        private val accountManager: AccountManager,
        private val useCaseProvider: UseCaseProvider,
        private val tordaNexRepository: TordaNexRepository,
        handle: SavedStateHandle
) : ViewModel(), Observer<Int> {
    companion object {}

    private var accountStateEnabled: Boolean = true
    private var coinsStateEnabled: Boolean = true
    private var shoppingCartStateEnabled: Boolean = true
    private var profileStateEnabled: Boolean = true

    // Latest loaded account published by the account manager
    private val loadedAccountState = accountManager.accountState.asFlow()
            .filterIsInstance<LegacyAccountState.Loaded>()
            .stateIn(viewModelScope, SharingStarted.Eagerly, LegacyAccountState.Loading)

    /**
     * Holds the account summary; publishAccountState and the not-signed-in branches are what leave
     * Loading.
     */
    private val accountStateFlow =
            MutableStateFlow<AccountState>(AccountState.Loading)

    private val shoppingCartStateFlow =
            MutableStateFlow<AccountShoppingCartState>(AccountShoppingCartState.Loading)

    private val coinsStateFlow =
            MutableStateFlow<AccountCoinsState>(AccountCoinsState.Loading)


    private val eventFlow = MutableSharedFlow<Any>(
            replay = 0,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val actionLiveData: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }

    /**
     * With useCache and a cart state already Success, the same count is re-emitted and nothing is
     * fetched. Otherwise only a refresh is started: this method never emits Success itself, and a
     * successful count reaches the flow only through setShoppingCartCount, for example via
     * onChanged. A thrown exception turns into Failed with its message.
     */
    private fun loadShoppingCart(accountApiModel: AccountApiModel, useCache: Boolean) {
        if (useCache) {
            val state = shoppingCartStateFlow.value
            if (state is AccountShoppingCartState.Success) {
                changeShoppingCartState(AccountShoppingCartState.Success(state.count))
                return
            }
        }

        viewModelScope.launch {
            try {
                tordaNexRepository.updateShoppingCartCount(accountApiModel.account.getCleanId())
            } catch (exception: Exception) {
                changeShoppingCartState(AccountShoppingCartState.Failed(exception.localizedMessage))
            }
        }
    }

    /**
     * Each change runs in a coroutine on viewModelScope, so updates requested after the scope is
     * cancelled are not applied.
     */
    private fun changeCoinsState(state: AccountCoinsState) {
        viewModelScope.launch {
            coinsStateFlow.emit(state)
        }
    }

    private fun changeShoppingCartState(state: AccountShoppingCartState) {
        viewModelScope.launch {
            shoppingCartStateFlow.emit(state)
        }
    }

    private fun changeAccountState(state: AccountState) {
        viewModelScope.launch {
            accountStateFlow.emit(state)
        }
    }

    private fun getActionMutable(): MutableLiveData<Any> {
        return actionLiveData
    }

    /**
     * Missing statistics give 0 for both view counts, and a missing name gives an empty string.
     * The cart-fetching flag is read from the coins flow's value at this moment, which mirrors
     * loadCoins reading the account flow.
     */
    private fun publishAccountState(accountApiModel: AccountApiModel) {
        val last7Days = accountApiModel.adStatistics?.sevenDays?.toStatisticModel()

        val username = accountApiModel.account?.name
        val profileImage = accountApiModel.account?.profileImage

        val viewsCount = last7Days?.getDaily() ?: 0
        val totalViewsCount = last7Days?.getTotal() ?: 0

        changeAccountState(AccountState.Success(
                statisticsViewsCount = viewsCount, statisticsTotalViewsCount = totalViewsCount,
                CJProfilePhotoComponentUIModel(username ?: "", profileImage),
                isShoppingCartFetchingEnabled = coinsStateFlow.value !is AccountCoinsState.Success
        ))
    }

    private fun loadCoins(accountApiModel: AccountApiModel) {
        val gwoUseCase = useCaseProvider.provideWalletOverview()

        gwoUseCase.execute(accountApiModel.account.getCleanId()) { wallet ->
            wallet.onSuccess { result ->
                val coins = if (result.coins.coinCount == 0.0f) "0" else result.coins.coinCount.toString()

                changeCoinsState(
                        AccountCoinsState.Success(
                                count = coins,
                                isShoppingCartFetchingEnabled = accountStateFlow.value !is AccountState.Success
                        )
                )
            }

            // The wallet result reports success or failure, and only one of these two handlers
            // applies to a given result.
            wallet.onFailure { error ->
                changeCoinsState(AccountCoinsState.Failed(error.localizedMessage))
            }
        }
    }

    fun setShoppingCartCount(count: Int) {
        this.changeShoppingCartState(AccountShoppingCartState.Success(count))
    }

    /**
     * Only failure is handled here. On success the screen is filled only when a Loaded state
     * reaches the collector in init.
     */
    fun listenForAccountFetched() {
        val afUseCase = useCaseProvider.provideFetchAccount()

        afUseCase.execute(object : AccountManager.AccountFetchedListener {
            override fun onAccountFetched(accountManager: AccountManager) {
                // do nothing
            }

            override fun onAccountFetchFailed(accountManager: AccountManager) {
                changeAccountState(AccountState.Failed(null))
            }
        })
    }

    /**
     * The preference key ends with the account id, so the flag is kept per account. With no id,
     * nothing is stored.
     */
    fun markRatingPopupShown(context: Context) {
        val id = accountManager.getAccountId()
        if (id == null) {
            return
        }

        CJSharedPreferences.saveBoolean(context, "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN-$id", true)
    }

    /**
     * Coins go to Loading first. If the user is signed in but no Loaded account has arrived yet,
     * the cast gives null and coins stay Loading.
     */
    fun reloadCoins() {
        changeCoinsState(AccountCoinsState.Loading)

        if (accountManager.isLoggedIn()) {
            // The state flow is typed as the legacy base state because its initial value is
            // Loading, so a safe cast is needed even though only Loaded values pass the filter.
            val loadedState = this.loadedAccountState.value as? LegacyAccountState.Loaded
            loadedState?.let { loadCoins(it.account) }

        } else {
            changeCoinsState(AccountCoinsState.Failed("User is not signed in"))
        }
    }

    // region shopping cart count
    override fun onChanged(count: Int?) {
        this.setShoppingCartCount(count!!)
    }

    /**
     * Returns the StateFlow as a read-only Flow. Collectors get the current value on subscription
     * and cannot emit.
     */
    fun getCoinsFlow(): Flow<AccountCoinsState> {
        return this.coinsStateFlow
    }

    // region Getters
    fun getAccountId(): String? {
        return accountManager.getAccountId()
    }

    fun getShoppingCartFlow(): Flow<AccountShoppingCartState> {
        return this.shoppingCartStateFlow
    }

    fun getAccountFlow(): Flow<AccountState> {
        return this.accountStateFlow
    }

    /**
     * Exposes the mutable holder as LiveData, so callers can observe but not post.
     */
    fun getActionLiveData(): LiveData<Any> {
        return getActionMutable()
    }

    /**
     * collectLatest cancels handling of an older state when a newer one arrives. The initial
     * Loading value matches no branch and is ignored.
     */
    init {
        viewModelScope.launch {
            loadedAccountState.collectLatest { state ->
                when (state) {
                    is LegacyAccountState.Loaded -> load(state.account)
                }
            }
        }
    }

    /**
     * Registers this object as a forever-observer of the cart count; onCleared removes it. All
     * three flows are reset to Loading before being refilled, so a reload shows loading again
     * instead of stale data.
     */
    fun load(accountApiModel: AccountApiModel) {
        tordaNexRepository
                .getShoppingCartCount()
                .observeForever(this)

        changeAccountState(AccountState.Loading)
        changeCoinsState(AccountCoinsState.Loading)
        changeShoppingCartState(AccountShoppingCartState.Loading)

        if (accountManager.isLoggedIn()) {
            publishAccountState(accountApiModel)
            loadCoins(accountApiModel)
            // useCache is false here, so the cart count is always refreshed on load.
            loadShoppingCart(accountApiModel, useCache = false)
        } else {
            changeAccountState(AccountState.Failed("User is not signed in"))
            changeCoinsState(AccountCoinsState.Failed("User is not signed in"))
            changeShoppingCartState(AccountShoppingCartState.Failed("User is not signed in"))
        }
    }

    /**
     * Detaches from the repository LiveData, which would otherwise keep referencing this ViewModel
     * after it is cleared.
     */
    override fun onCleared() {
        tordaNexRepository.getShoppingCartCount()
            .removeObserver(this)

        super.onCleared()
    }

    // region Factory
    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * The account manager comes from the service locator and the use cases and repository come
         * from Container. Any class not assignable from this ViewModel is rejected with
         * IllegalArgumentException.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val accountManager = ServiceLocator.getAccountManager()

            if (modelClass.isAssignableFrom(AccountFragmentViewModelV2::class.java)) {
                @Suppress("UNCHECKED_CAST")

                val provider = Container.useCases
                val tordaNexRepo = Container.repositories.getTordaNexRepository()

                return AccountFragmentViewModelV2(
                        accountManager!!,
                        provider,
                        tordaNexRepo,
                        handle
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
    // endregion


    // endregion
}
