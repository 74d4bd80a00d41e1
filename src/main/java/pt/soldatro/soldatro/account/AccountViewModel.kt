/*
 * Backs the account screen by turning the account stream into separate profile, coin and cart
 * states that the screen collects. Each time the account manager emits a loaded account,
 * refreshAccount resets all three states to Loading and then fills them from the account model,
 * the wallet callback and the ads-number LiveData. Ad deep links are resolved in coroutines and
 * emitted as one-off AccountDeepLinkAction events, and the rating popup goes out as an
 * AccountAction through LiveData. The cart LiveData observer is added in refreshAccount and
 * removed in onCleared. The per-status visibility flags live only in this instance.
 */
package pt.soldatro.soldatro.account

import android.content.Context
import ads.model.AdStatus
import account.tordanex.TordaNexRepository
import account.data.AccountManager
import account.usecase.TrackingHub
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.rx2.asFlow
import app.cache2.ServiceLocator
import app.dorberex.CreditSimulationResult
import app.flags.FeatureToggle
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences as PreferenceStore
import app.services2.AppServices
import com.oblera.scm.nextgenapp.R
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
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AccountApiModel
import pt.soldatro.legacy.models.AccountState as AccountModelState
import pt.soldatro.legacy.models.submodels.DeleteReason
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel

/**
 * Also observes the ads-number LiveData itself, so onChanged feeds cart counts into the cart
 * state.
 */
class AccountViewModel(
    private val accountManager: AccountManager,
    private val useCases: TrackingHub,
    private val tordaNexRepository: TordaNexRepository,
    handle: SavedStateHandle
) : ViewModel(), Observer<Int?> {

    companion object

    /**
     * Set asynchronously by loadBrineDex and read by openMyAd, so it stays null until the
     * simulation succeeds.
     */
    private var brineDex: ModelBrineDex? = null

    /**
     * The four visibility flags start true and change only through setTypeVisible.
     */
    private var activeVisible = true

    private var pendingVisible = true

    private var inactiveVisible = true

    private var refusedVisible = true

    /**
     * Only Loaded values pass the filter, so this holds Loading until the first loaded account and
     * the latest loaded account after that. The init collector keeps it subscribed, which keeps
     * the upstream active while the view model lives.
     */
    private val accountState: StateFlow<AccountModelState> = accountManager.accountState.asFlow()
        .filter { it is AccountModelState.Loaded }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            AccountModelState.Loading
        )

    private val mutableAccountState = MutableStateFlow<AccountState>(AccountState.Loading)
    private val mutableShoppingCartState =
        MutableStateFlow<AccountShoppingCartState>(AccountShoppingCartState.Loading)
    private val mutableCoinsState = MutableStateFlow<AccountCoinsState>(AccountCoinsState.Loading)

    /**
     * With no replay, an event emitted while nothing collects is dropped. With a slow collector,
     * at most one pending event is kept and an older one is replaced by the newer.
     */
    val deepLinkActions =
        MutableSharedFlow<AccountDeepLinkAction>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    /**
     * postValue can be called from any thread. Several posts before the main thread runs deliver
     * only the last one.
     */
    private val actionLiveData: MutableLiveData<Action<AccountAction>> by lazy {
        MutableLiveData()
    }

    val coinsState: Flow<AccountCoinsState>
        get() = mutableCoinsState

    val shoppingCartState: Flow<AccountShoppingCartState>
        get() = mutableShoppingCartState

    val accountStateFlow: Flow<AccountState>
        get() = mutableAccountState

    init {
        loadBrineDex()

        // The stateIn initial value is Loading, so the first value collected is always Loading,
        // and the check below skips it.
        viewModelScope.launch(Dispatchers.Main) {
            accountState.collectLatest {
                if (it is AccountModelState.Loaded) {
                    this@AccountViewModel.refreshAccount(it.account)
                }
            }
        }
    }

    /**
     * The first call only starts the load and returns the current value, usually null; the result
     * lands in brineDex later for openMyAd.
     */
    private fun loadBrineDex(): ModelBrineDex? {
        // With the toggle off, nothing is loaded and openMyAd always passes null.
        if (AppServices.features.isEnabled(FeatureToggle.CreditSimulation)) {
            if (brineDex != null) {
                return brineDex
            }

            // Each call made while brineDex is still null launches another simulation.
            viewModelScope.launch {
                val result = useCases.bonusTracker.simulate("2021")
                // Failure and Empty both leave brineDex null.
                brineDex = when (result) {
                    is CreditSimulationResult.Success -> result.res
                    is CreditSimulationResult.Failure -> null
                    CreditSimulationResult.Empty -> null
                }
            }

            return brineDex
        }

        return null
    }

    private fun emitProfileState(model: AccountApiModel) {
        // Missing statistics give max and min of 0.
        val statistics = model.adStatistics?.sevenDays?.toStatisticModel()

        val name = model.account?.name
        val profileImage = model.account?.profileImage
        val max = statistics?.max ?: 0
        val min = statistics?.min ?: 0
        postAccountState(
            AccountState.Success(
                max,
                min,
                CJProfilePhotoComponentUIModel(
                    name.orEmpty(),
                    profileImage
                ),
                !(mutableCoinsState.value is AccountCoinsState.Success)
            )
        )
    }

    private fun loadCoinCount(model: AccountApiModel) {
        var userId = model.account.cleanId

        // The callback gets a Result. A success carrying null data posts nothing, so the coin
        // state stays Loading.
        useCases.checkoutTracker.getWalletOverview(userId) { result ->
            val data = result.getOrNull()
            if (data != null) {
                // Only an exact zero is special-cased. For example, 0.0f shows as "0" while 5.0f
                // shows as "5.0".
                val count = when (data.coins.coinCount) {
                    0.0f -> "0"
                    else -> data.coins.coinCount.toString()
                }
                postCoinsState(
                    AccountCoinsState.Success(
                        count,
                        !(mutableAccountState.value is AccountState.Success)
                    )
                )
            }

            val e = result.exceptionOrNull()
            if (e != null) {
                postCoinsState(
                    AccountCoinsState.Failed(
                        e.localizedMessage
                    )
                )
            }
        }
    }

    private fun loadShoppingCart(model: AccountApiModel, force: Boolean) {
        // A forced call with a cart already in Success re-posts that count and skips the refresh.
        // In every other case a refresh is launched.
        if (force) {
            val hasShoppingCart = mutableShoppingCartState.value
            if (hasShoppingCart is AccountShoppingCartState.Success) {
                postShoppingCartState(AccountShoppingCartState.Success(hasShoppingCart.value))
                return
            }
        }

        viewModelScope.launch {
            try {
                val userId = model.account.cleanId

                // A successful refresh posts nothing here. The cart count arrives through
                // onChanged from the ads-number LiveData.
                tordaNexRepository.refreshCart(userId)
            } catch (error: Exception) {
                postShoppingCartState(AccountShoppingCartState.Failed(error.localizedMessage))
            }
        }
    }

    private fun sendAction(action: AccountAction) {
        actionLiveData.postValue(Action(action))
    }

    /**
     * The three post helpers each launch a coroutine to emit. Because StateFlow keeps only the
     * latest value, a collector may miss intermediate states such as Loading.
     */
    private fun postCoinsState(state: AccountCoinsState) {
        viewModelScope.launch {
            mutableCoinsState.emit(state)
        }
    }

    private fun postShoppingCartState(state: AccountShoppingCartState) {
        viewModelScope.launch {
            mutableShoppingCartState.emit(state)
        }
    }

    private fun postAccountState(state: AccountState) {
        viewModelScope.launch {
            mutableAccountState.emit(state)
        }
    }

    //row sub items
    fun getMyAdsTypeDetails(context: Context): List<ModelMyAdsTypeDetail> {
        // The four entries always come in the order Active, Pending, Inactive, Refused.
        return listOf(
            ModelMyAdsTypeDetail(
                context.getString(R.string.account_my_ads_active),
                MyAdsTabType.Active
            ),
            ModelMyAdsTypeDetail(
                context.getString(R.string.account_my_ads_pending),
                MyAdsTabType.Pending
            ),
            ModelMyAdsTypeDetail(
                context.getString(R.string.account_my_ads_inactive),
                MyAdsTabType.Inactive
            ),
            ModelMyAdsTypeDetail(
                context.getString(R.string.account_my_ads_refused),
                MyAdsTabType.Refused
            )
        )
    }

    fun isTypeVisible(type: AdStatus): Boolean {
        return when (type) {
            AdStatus.Active -> activeVisible
            AdStatus.Pending -> pendingVisible
            AdStatus.Inactive -> inactiveVisible
            AdStatus.Refused -> refusedVisible
        }
    }

    fun refreshAccount(account: AccountApiModel) {
        // Runs on every refresh. onCleared removes this observer.
        tordaNexRepository.getAdsNumber().observeForever(this)
        // All three states reset to Loading first, so the screen shows loading until each source
        // reports.
        postAccountState(AccountState.Loading)
        postCoinsState(AccountCoinsState.Loading)
        postShoppingCartState(AccountShoppingCartState.Loading)
        // If the user is signed out, all three states end in Failed with the same message, even
        // though an account was passed in.
        if (accountManager.isSignedIn()) {
            emitProfileState(account)
            loadCoinCount(account)
            loadShoppingCart(account, false)
        } else {
            postAccountState(AccountState.Failed("User is not signed in"))
            postCoinsState(AccountCoinsState.Failed("User is not signed in"))
            postShoppingCartState(AccountShoppingCartState.Failed("User is not signed in"))
        }
    }

    /**
     * A null count is ignored and leaves the cart state as it was.
     */
    override fun onChanged(value: Int?) {
        if (value != null) {
            postShoppingCartState(AccountShoppingCartState.Success(value))
        }
    }

    fun onAdDeleted(privateAdId: String, reason: DeleteReason?, context: Context) {
        // The ad is removed before the account check, so removal still happens when there is no
        // account id.
        useCases.homeTracker.removeAd(privateAdId)

        val userId = accountManager.accountId ?: return

        // The rating check runs only when a reason is given. The preference key includes the user
        // id, so each account is tracked separately.
        reason?.let {
            val needsTosShow = useCases.splashTracker.shouldShowRating(
                reason, context, "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN-$userId"
            )

            if (needsTosShow) {
                sendAction(AccountAction.ShowRatingPopup)
            }
        }
    }

    fun subscribeAccountChanges() {
        // Success does nothing here. Failure posts Failed with a null message.
        val authListener = object : AccountManager.AccountManagerListener {
            override fun onSuccess(account: AccountManager) {
            }

            override fun onFailure(account: AccountManager) {
                postAccountState(AccountState.Failed(null))
            }
        }
        useCases.filterTracker.addListener(authListener)
    }

    fun deleteMyAd(id: String) {
        // Without a session account id, the call returns without emitting anything.
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                val privateId = useCases.sharingTracker.fetchValue(accountId, id)
                // A null private id throws at !!, and the catch turns that into the delete error
                // event. The same pattern is used by edit, highlight and renew.
                val privateAd = useCases.registerTracker(accountId, privateId!!)
                deepLinkActions.emit(
                    AccountDeepLinkAction.DeleteMyAd(
                        privateAd
                    )
                )
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_delete_error))
            }
        }
    }

    fun editMyAd(id: String) {
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                val privateId = useCases.sharingTracker.fetchValue(accountId, id)
                val privateAd = useCases.registerTracker(accountId, privateId!!)
                deepLinkActions.emit(AccountDeepLinkAction.EditMyAd(privateAd))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_edit_error))
            }
        }
    }

    fun highlightMyAd(id: String) {
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                val privateId = useCases.sharingTracker.fetchValue(accountId, id)
                val privateAd = useCases.registerTracker(accountId, privateId!!)
                deepLinkActions.emit(
                    AccountDeepLinkAction.HighlightMyAd(
                        privateAd
                    )
                )
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_highlight_error))
            }
        }
    }

    fun openMyAd(id: String) {
        viewModelScope.launch {
            try {
                val publicAd = useCases.menuTracker(id)
                // The index is always 0. brineDex may still be null here if the simulation has not
                // finished or did not succeed.
                deepLinkActions.emit(AccountDeepLinkAction.OpenMyAd(0, publicAd, brineDex))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_open_error))
            }
        }
    }

    fun renewMyAd(id: String) {
        val accountId = accountManager.session?.accountId ?: return

        viewModelScope.launch {
            try {
                val privateId = useCases.sharingTracker.fetchValue(accountId, id)
                val privateAd = useCases.registerTracker(accountId, privateId!!)
                deepLinkActions.emit(
                    AccountDeepLinkAction.RenewMyAd(
                        privateAd
                    )
                )
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_renew_error))
            }
        }
    }

    fun resetRatingPopup(context: Context) {
        // Uses the same per-user key that onAdDeleted passes to shouldShowRating, writing true
        // under it.
        val userId = accountManager.accountId ?: return

        PreferenceStore.putBoolean(
            context,
            "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN-$userId",
            true
        )
    }

    /**
     * Fetches the account again; the loaded account then reloads the profile, coins and cart
     * through refreshAccount.
     */
    fun refreshAll() {
        // With no account model, no reload is requested and no state changes.
        if (accountManager.accountModel != null) {
            accountManager.reloadAccount(null)
        }
    }

    fun reloadCoins() {
        // If the user is signed in but no loaded account has arrived yet, the coin state stays
        // Loading until the next refreshAccount.
        postCoinsState(AccountCoinsState.Loading)
        if (accountManager.isSignedIn()) {
            // accountState holds only Loading or Loaded, so the cast fails only before the first
            // loaded account.
            val loadedAccount = accountState.value as? AccountModelState.Loaded
            if (loadedAccount != null) {
                loadCoinCount(loadedAccount.account)
            }
        } else {
            postCoinsState(AccountCoinsState.Failed("User is not signed in"))
        }
    }

    override fun onCleared() {
        // Unregisters the observer added in refreshAccount, since observeForever has no lifecycle
        // owner to detach it.
        tordaNexRepository.getAdsNumber().removeObserver(this)
        super.onCleared()
    }

    class AccountViewModelFactory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Dependencies come from the service locator and AppServices rather than from the
            // saved state.
            val accountManager: AccountManager = ServiceLocator.getUserSession()
            // Any other requested class throws IllegalArgumentException. The cast to T is
            // unchecked.
            if (modelClass.isAssignableFrom(AccountViewModel::class.java)) {
                return AccountViewModel(
                    accountManager,
                    AppServices.useCases,
                    AppServices.repositories.tordaNexRepository,
                    handle
                ) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }

    /**
     * Changes apply only to this instance and are what isTypeVisible reads back.
     */
    public fun setTypeVisible(type: AdStatus, visible: Boolean) {
        when (type) {
            AdStatus.Active -> activeVisible = visible
            AdStatus.Pending -> pendingVisible = visible
            AdStatus.Inactive -> inactiveVisible = visible
            AdStatus.Refused -> refusedVisible = visible
        }
    }
    /**
     * Exposes the mutable LiveData as read-only, so only this class can post actions.
     */
    public fun getActionEvents(): LiveData<Action<AccountAction>> {return actionLiveData }
}
