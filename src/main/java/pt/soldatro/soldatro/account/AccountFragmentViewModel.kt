/*
 * Turns the legacy account manager's loaded account into three state flows (profile, coins and
 * shopping cart) for the account screen, along with one-shot deep-link events and LiveData
 * actions. The init block collects each loaded account and calls load. load registers this view
 * model as an observer of the repository's cart count, resets every flow to Loading, then fills
 * the flows or marks them all Failed when the user is logged out. Cart counts come back later
 * through onChanged, and onCleared removes that observer. The deep-link requests resolve an ad and
 * emit the matching action, or a Failed action carrying a string resource.
 */
package pt.soldatro.soldatro.account

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.models.AccountApiModel
import pt.soldatro.legacy.models.AccountState as LegacyAccountState
import pt.soldatro.legacy.models.submodels.DeleteReason
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel

@ExperimentalCoroutinesApi
class AccountFragmentViewModel(
    private val accountManager: AccountManager,
    private val useCaseProvider: UseCaseProvider,
    private val tordaNexRepository: TordaNexRepository,
    handle: SavedStateHandle
) : ViewModel(), Observer<Int> {

    /**
     * Only Loaded values pass the filter, so this holds Loading until the first account arrives
     * and the last Loaded account after that. Eagerly starts the upstream at once on
     * viewModelScope, which lets refreshCoins read a current value without any collector.
     */
    private val loadedAccountState: StateFlow<LegacyAccountState> = accountManager.accountState.asFlow()
        .filterIsInstance<LegacyAccountState.Loaded>()
        .stateIn(viewModelScope, SharingStarted.Eagerly, LegacyAccountState.Loading)

    private val accountStateFlow = MutableStateFlow<AccountState>(AccountState.Loading)
    private val shoppingCartStateFlow = MutableStateFlow<AccountShoppingCartState>(AccountShoppingCartState.Loading)
    private val coinsStateFlow = MutableStateFlow<AccountCoinsState>(AccountCoinsState.Loading)

    /**
     * With no replay, an event emitted while nothing collects is dropped. The single extra slot
     * with DROP_OLDEST means emit never suspends; if the collector is slow, a newer event replaces
     * an older unread one.
     */
    val deepLinkActions = MutableSharedFlow<AccountDeepLinkAction>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Kept lazy so the MutableLiveData is created on first access through the delegate below.
     */
    private val actionLiveDataLazy = lazy { MutableLiveData<Action<AccountAction>>() }

    /**
     * These tab flags live only in memory and are not written to the SavedStateHandle, so they
     * reset to true whenever a new view model is created.
     */
    private var activeTabEnabled = true
    private var pendingTabEnabled = true
    private var inactiveTabEnabled = true
    private var refusedTabEnabled = true

    /**
     * Initializes the view model. Loads data from the account.
     */
    init {
        // collectLatest would cancel an unfinished block when a newer account arrives. Because
        // load does not suspend, each value is handled in full.
        viewModelScope.launch(Dispatchers.Main) {
            loadedAccountState.collectLatest {
                // Always true after the filter, but the check is needed for the smart cast, since
                // the StateFlow's declared type is the base class.
                if (it is LegacyAccountState.Loaded) {
                    load(it.account)
                }
            }
        }
    }

    private val actionLiveData: MutableLiveData<Action<AccountAction>> by actionLiveDataLazy
    val actions: LiveData<Action<AccountAction>> get() = actionLiveData
    val coinsFlow: Flow<AccountCoinsState> get() = coinsStateFlow
    val shoppingCartFlow: Flow<AccountShoppingCartState> get() = shoppingCartStateFlow
    val accountFlow: Flow<AccountState> get() = accountStateFlow

    fun isTabEnabled(type: MyAdsTabType): Boolean {
        return when(type) {
            MyAdsTabType.Active -> activeTabEnabled
            MyAdsTabType.Pending -> pendingTabEnabled
            MyAdsTabType.Inactive -> inactiveTabEnabled
            MyAdsTabType.Refused -> refusedTabEnabled
        }
    }

    /**
     * Loads data from an account.
     * This will load some data and update the view through the state flows.
     */
    fun load(account: AccountApiModel) {
        // This runs on every load. LiveData ignores a second observeForever call with an observer
        // it already holds forever, so repeated loads do not stack callbacks.
        tordaNexRepository.shoppingCartCount.observeForever(this)

        // All three flows drop back to Loading before the new data arrives, so the screen never
        // shows values from the previous account as current.
        emitAccountState(AccountState.Loading)
        emitCoinsState(AccountCoinsState.Loading)
        emitShoppingCartState(AccountShoppingCartState.Loading)

        if (accountManager.isLoggedIn) {
            updateAccountState(account)
            loadCoins(account)
            loadShoppingCart(account, false)
        } else {
            emitAccountState(AccountState.Failed("User is not signed in"))
            emitCoinsState(AccountCoinsState.Failed("User is not signed in"))
            emitShoppingCartState(AccountShoppingCartState.Failed("User is not signed in"))
        }
    }

    private fun updateAccountState(account: AccountApiModel) {
        // Only the seven-day statistics are used; if they are missing, both counts below fall back
        // to 0.
        val statistics = account.adStatistics?.sevenDays?.toStatisticModel()
        val coins = (coinsStateFlow.value as? AccountCoinsState.Success)
        with(account.account) {
            val name = this?.name ?: ""
            val imagePath = this?.profileImage
            val dailyAds = statistics?.daily ?: 0
            val totalAds = statistics?.total ?: 0
            val model = CJProfilePhotoComponentUIModel(name, imagePath)
            // The last argument is true when the coins state is not Success at this moment. It
            // mirrors the flag that loadCoins computes from the account state.
            emitAccountState(AccountState.Success(dailyAds, totalAds, model, coins == null))
        }
    }

    private fun loadCoins(account: AccountApiModel) {
        val walletOverview = useCaseProvider.provideWalletOverview()
        val accountId = account.account.cleanId
        walletOverview.execute(accountId) { result ->
            result.onSuccess {
                // A zero balance is shown as "0" rather than Float.toString's "0.0". Any other
                // value keeps the float text, for example 12.0f becomes "12.0" and 3.5f becomes
                // "3.5".
                val coinCount = when (it.coins.coinCount) {
                    0.0f -> "0"
                    else -> it.coins.coinCount.toString()
                }
                // true while the account state is not yet Success, matching the flag that
                // updateAccountState sets on the account state.
                val shouldHide = (accountStateFlow.value as? AccountState.Success) == null
                emitCoinsState(AccountCoinsState.Success(coinCount, shouldHide))
            }


            // On failure the coins flow becomes Failed with the exception's localized message,
            // which may be null.
            result.exceptionOrNull()?.let {
                emitCoinsState(AccountCoinsState.Failed(it.localizedMessage))
            }
        }
    }

    private fun loadShoppingCart(account: AccountApiModel, useCache: Boolean) {
        // When useCache is set and a Success is already held, the cached count is re-emitted and
        // no request is made.
        if (useCache) {
            val cartValue = shoppingCartStateFlow.value as? AccountShoppingCartState.Success
            if (cartValue != null) {
                emitShoppingCartState(AccountShoppingCartState.Success(cartValue.count))
                return
            }
        }

        // A successful update emits nothing here. The new count reaches the flow through the
        // repository's LiveData and onChanged; only an exception is turned into Failed in this
        // coroutine.
        viewModelScope.launch {
            try {
                tordaNexRepository.updateShoppingCartCount(account.account.cleanId)
            } catch (e: Exception) {
                emitShoppingCartState(AccountShoppingCartState.Failed(e.localizedMessage))
            }
        }
    }

    /**
     * Sends a new action
     */
    private fun sendAction(action: AccountAction) {
        // LiveData.setValue must run on the main thread, so sendAction has to be called from
        // there. Wrapping the value in Action lets each action be delivered as a separate event.
        actionLiveData.value = Action(action)
    }

    /**
     * Each emit runs in its own coroutine on viewModelScope, so it can be called from plain
     * callbacks such as use-case results. Emits stop once the scope is cancelled in onCleared.
     */
    private fun emitCoinsState(state: AccountCoinsState) {
        viewModelScope.launch {
            coinsStateFlow.emit(state)
        }
    }

    private fun emitShoppingCartState(state: AccountShoppingCartState) {
        viewModelScope.launch {
            shoppingCartStateFlow.emit(state)
        }
    }

    private fun emitAccountState(state: AccountState) {
        viewModelScope.launch {
            accountStateFlow.emit(state)
        }
    }

    /**
     * Deletes an ad.
     */
    fun deleteAd(privateAdId: String, deleteReason: DeleteReason?, context: Context) {
        // The delete is started first and regardless of the popup outcome. The rating popup is
        // considered only when an account id exists and a delete reason was given, and it is shown
        // only if the use case returns true for this account's preference key.
        useCaseProvider.provideDeleteMyAd().execute(privateAdId)
        accountManager.accountId?.let { userId ->
            if (deleteReason != null && useCaseProvider.provideShouldShowRatingPopup()
                    .execute(deleteReason, context, getRatingPopupKey(userId))) {
                sendAction(AccountAction.ShowRatingPopup)
            }
        }
    }

    fun observeAccountFetched() {
        // Only a failed fetch changes state here, setting the account flow to Failed with no
        // message; the success callback is empty.
        useCaseProvider.provideFetchAccount().execute(object : AccountManager.AccountFetchedListener {
            override fun onAccountFetchFailed(accountManager: AccountManager) {
                emitAccountState(AccountState.Failed(null))
            }

            override fun onAccountFetched(accountManager: AccountManager) {
            }
        })
    }

    /**
     * Looks up the private ad for the given public [id] and emits a [AccountDeepLinkAction.DeleteMyAd],
     * or [AccountDeepLinkAction.Failed] if any step fails.
     */
    fun requestDeleteAd(id: String) {
        // Without a session this returns silently, so no deep-link action, not even Failed, is
        // emitted.
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                // A two-step lookup: the public id is mapped to the private ad id, then the
                // private ad is loaded. An exception in either step produces the same delete
                // error.
                val adId = useCaseProvider.provideAdPrivateId().getAdPrivateId(accountId, id)
                val ad = useCaseProvider.providePrivateAd().execute(accountId, adId)
                deepLinkActions.emit(AccountDeepLinkAction.DeleteMyAd(ad))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_delete_error))
            }
        }
    }

    /**
     * Looks up the private ad for the given public [id] and emits a [AccountDeepLinkAction.EditMyAd],
     * or [AccountDeepLinkAction.Failed] if any step fails.
     */
    fun requestEditAd(id: String) {
        // Same lookup as requestDeleteAd, but it emits EditMyAd and uses the edit error string.
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                val adId = useCaseProvider.provideAdPrivateId().getAdPrivateId(accountId, id)
                val ad = useCaseProvider.providePrivateAd().execute(accountId, adId)
                deepLinkActions.emit(AccountDeepLinkAction.EditMyAd(ad))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_edit_error))
            }
        }
    }

    /**
     * Looks up the private ad for the given public [id] and emits a [AccountDeepLinkAction.HighlightMyAd],
     * or [AccountDeepLinkAction.Failed] if any step fails.
     */
    fun requestHighlightAd(id: String) {
        // Same lookup as requestDeleteAd, but it emits HighlightMyAd and uses the highlight error
        // string.
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                val adId = useCaseProvider.provideAdPrivateId().getAdPrivateId(accountId, id)
                val ad = useCaseProvider.providePrivateAd().execute(accountId, adId)
                deepLinkActions.emit(AccountDeepLinkAction.HighlightMyAd(ad))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_highlight_error))
            }
        }
    }

    /**
     * Fetches the public ad for the given [id] and emits a [AccountDeepLinkAction.OpenMyAd],
     * or [AccountDeepLinkAction.Failed] if it fails.
     */
    fun requestOpenAd(id: String) {
        // Unlike the other requests, this needs no session: the public ad is fetched directly by
        // its id.
        viewModelScope.launch {
            try {
                val ad = useCaseProvider.providePublicAd().execute(id)
                deepLinkActions.emit(AccountDeepLinkAction.OpenMyAd(0, ad))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_open_error))
            }
        }
    }

    /**
     * Looks up the private ad for the given public [id] and emits a [AccountDeepLinkAction.RenewMyAd],
     * or [AccountDeepLinkAction.Failed] if any step fails.
     */
    public fun requestRenewAd(id: String) {
        // Same lookup as requestDeleteAd, but it emits RenewMyAd and uses the renew error string.
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                val adId = useCaseProvider.provideAdPrivateId().getAdPrivateId(accountId, id)
                val ad = useCaseProvider.providePrivateAd().execute(accountId, adId)
                deepLinkActions.emit(AccountDeepLinkAction.RenewMyAd(ad))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_renew_error))
            }
        }
    }

    /**
     * Marks the rating popup as shown for the current account.
     */
    fun markRatingPopupShown(context: Context) {
        // Does nothing when no account id is known. The key matches the one deleteAd passes to the
        // rating-popup check.
        val accountId = accountManager.accountId ?: return
        CJSharedPreferences.putBoolean(context, getRatingPopupKey(accountId), true)
    }

    private fun getRatingPopupKey(accountId: String): String {
        // The key is scoped to one account, so for an account id "42" the key ends in "-42".
        // Another account on the same device keeps its own flag.
        return "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN-$accountId"
    }

    fun refreshCoins() {
        emitCoinsState(AccountCoinsState.Loading)
        // Reuses the last Loaded account. If the user is logged in but no account has loaded yet,
        // coins stay Loading and nothing else is emitted.
        if (accountManager.isLoggedIn) (loadedAccountState.value as? LegacyAccountState.Loaded)?.let {
            loadCoins(it.account)
        } else {
            emitCoinsState(AccountCoinsState.Failed("User is not signed in"))
        }
    }

    /**
     * Every count the repository publishes becomes Success, replacing a Loading or Failed cart
     * state.
     */
    override fun onChanged(value: Int) {
        emitShoppingCartState(AccountShoppingCartState.Success(value))
    }

    override fun onCleared() {
        // observeForever is not tied to any lifecycle, so without this removal the repository
        // would keep this view model alive and keep calling onChanged.
        tordaNexRepository.shoppingCartCount.removeObserver(this)
        super.onCleared()
    }

    /**
     * Stores the flag that isTabEnabled later reports for the same tab type.
     */
    fun setTabEnabled(type: MyAdsTabType, state: Boolean) {
        when(type) {
            MyAdsTabType.Active -> activeTabEnabled = state
            MyAdsTabType.Pending -> pendingTabEnabled = state
            MyAdsTabType.Inactive -> inactiveTabEnabled = state
            MyAdsTabType.Refused -> refusedTabEnabled = state
        }
    }

    /**
     * Builds a new list on each call, always in the order Active, Pending, Inactive, Refused, with
     * localized tab names.
     */
    fun getTabDetails(context: Context): List<ModelMyAdsTypeDetail> {
        return listOf(
            ModelMyAdsTypeDetail(
                name = context.getString(R.string.account_my_ads_active),
                type = MyAdsTabType.Active
            ),
            ModelMyAdsTypeDetail(
                name = context.getString(R.string.account_my_ads_pending),
                type = MyAdsTabType.Pending
            ),
            ModelMyAdsTypeDetail(
                name = context.getString(R.string.account_my_ads_inactive),
                type = MyAdsTabType.Inactive
            ),
            ModelMyAdsTypeDetail(
                name = context.getString(R.string.account_my_ads_refused),
                type = MyAdsTabType.Refused
            )
        )
    }

    companion object

    /**
     * Builds this view model with dependencies taken from the service locator and the container,
     * and passes the SavedStateHandle from the owner's saved state registry.
     */
    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The account manager is fetched before the class check. The !! below throws if the
            // locator returns null.
            val accountManager = ServiceLocator.getAccountManager()
            if (modelClass.isAssignableFrom(AccountFragmentViewModel::class.java)) {
                val useCaseProvider = Container.useCases
                val tordaNexRepository = Container.repositories.tordaNexRepository
                @Suppress("UNCHECKED_CAST")
                return AccountFragmentViewModel(
                    accountManager!!,
                    useCaseProvider,
                    tordaNexRepository,
                    handle
                ) as T
            }
            // Any requested class that cannot be assigned from AccountFragmentViewModel is
            // rejected here.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
