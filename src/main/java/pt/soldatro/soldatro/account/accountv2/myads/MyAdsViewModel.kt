/*
 * Backs the "my ads" screen: it follows loaded accounts from the account manager, keeps per-tab
 * enable flags and search, sort and stats selections, publishes per-tab ad counts, and turns
 * deep-link requests into one-shot navigation events. Deep-link handlers resolve a public ad id to
 * a private id through a use case, then load the private ad and emit the matching
 * AccountDeepLinkAction. If either call throws, they emit Failed with an error string resource
 * instead. Deleting an ad may raise a rating popup through the LiveData action stream. The nested
 * Factory builds the model from the service locator and the shared use-case container.
 */
package pt.soldatro.soldatro.account.accountv2.myads

import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences
import pt.soldatro.core.models.CJMyAdsSearchType
import pt.soldatro.core.models.CJMyAdsSortingType
import pt.soldatro.core.models.CJMyAdsState
import pt.soldatro.core.models.CJMyAdsStatsType
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.soldatro.account.AccountAction
import pt.soldatro.soldatro.account.AccountDeepLinkAction
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.models.AccountApiModel
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.submodels.DeleteReason

class MyAdsViewModel(
    private val accountManager: AccountManager,
    private val useCases: UseCaseProvider,
    handle: SavedStateHandle,
) : ViewModel() {
    /**
     * The four tab flags start enabled. They are read and written only through setTabEnabled and
     * isTabEnabled, and are not kept in the saved-state handle.
     */
    private var activeTabEnabled: Boolean = true
    private var pendingTabEnabled: Boolean = true
    private var inactiveTabEnabled: Boolean = true
    private var refusedTabEnabled: Boolean = true

    /**
     * Non-loaded states are filtered out, so a later Loading or failure from the manager never
     * replaces the last loaded value. Eagerly starts collecting at construction, and the value
     * stays Loading until the first loaded account arrives.
     */
    private val accountStateFlow: StateFlow<AccountState> =
        accountManager.accountState
            .asFlow()
            .filter { it is AccountState.Loaded }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = AccountState.Loading,
            )

    /**
     * Screen-level account state, a different type from the legacy AccountState above. It is
     * written only through changeAccountState.
     */
    private val mutableAccountState =
        MutableStateFlow<pt.soldatro.soldatro.account.AccountState>(pt.soldatro.soldatro.account.AccountState.Loading)

    private val selectedStatsType = MutableStateFlow(CJMyAdsStatsType.Total)
    private val selectedStatsTypeFlow = selectedStatsType.asStateFlow()

    private val sortingType = MutableStateFlow(CJMyAdsSortingType.PublicDateDescending)
    private val sortingTypeFlow = sortingType.asStateFlow()

    /**
     * The search starts on the Active ad state with no query text.
     */
    private val searchState = MutableStateFlow(CJMyAdsSearchType(CJMyAdsState.Active, null))
    private val searchStateFlow = searchState.asStateFlow()

    private val adsState = MutableStateFlow(CJMyAdsState.Active)
    val adsStateFlow = adsState.asStateFlow()

    /**
     * There is no replay here, so counts emitted while nothing is collecting are lost. The screen
     * must subscribe before loadAdsCount finishes.
     */
    private val adsTypeDetails = MutableSharedFlow<List<ModelMyAdsTypeDetail>>()
    val adsTypeDetailsFlow = adsTypeDetails.asSharedFlow()

    init {
        // Reacts to every loaded account published by the account manager
        viewModelScope.launch(Dispatchers.IO) {
            // collectLatest cancels handling of an earlier account if a newer one arrives first.
            // The work runs on the IO dispatcher.
            accountStateFlow.collectLatest { state ->
                (state as? AccountState.Loaded)?.let { onAccountLoaded(it.account) }
            }
        }
    }

    private val action: MutableLiveData<Action<AccountAction>> by lazy {
        MutableLiveData<Action<AccountAction>>()
    }

    val actions: LiveData<Action<AccountAction>>
        get() = action

    /**
     * MutableLiveData.setValue must run on the main thread. This applies to deleteAd too, since it
     * calls sendAction synchronously.
     */
    private fun sendAction(action: AccountAction) {
        this.action.value = Action(action)
    }

    fun onRequestHighlightAd(id: String) {
        // Without a session the request returns silently, and no Failed event is emitted.
        val accountId = accountManager.getSession()?.accountId ?: return
        viewModelScope.launch {
            try {
                // The deep-link id is the public one. A failure in either lookup falls into the
                // catch and reports the highlight error string.
                val adPrivateID = useCases.provideAdPrivateId().getAdPrivateId(accountId, id)

                val ad = useCases.providePrivateAd()
                    .execute(accountId, adPrivateID)
                deepLinkActions.emit(AccountDeepLinkAction.HighlightMyAd(ad))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_highlight_error))
            }
        }
    }

    /**
     * With no replay, events emitted while no collector is subscribed are dropped. The single
     * buffer slot with DROP_OLDEST means emit never suspends, and a slow collector sees only the
     * newest pending event.
     */
    val deepLinkActions =
        MutableSharedFlow<AccountDeepLinkAction>(0, 1, BufferOverflow.DROP_OLDEST)

    fun onRequestOpenAd(id: String) {
        viewModelScope.launch {
            try {
                val adPublicId = useCases.providePublicAd()
                    .execute(id)

                // Unlike the other handlers, opening needs no session: the public ad is fetched
                // straight from the id.
                deepLinkActions.emit(AccountDeepLinkAction.OpenMyAd(0, adPublicId))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_open_error))
            }
        }
    }

    fun onRequestRenewAd(id: String) {
        val accountId = accountManager.getSession()?.accountId ?: return
        viewModelScope.launch {
            try {
                val adPrivateId = useCases.provideAdPrivateId().getAdPrivateId(accountId, id)

                val adDetail = useCases.providePrivateAd().execute(accountId, adPrivateId)
                deepLinkActions.emit(AccountDeepLinkAction.RenewMyAd(adDetail))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_renew_error))
            }
        }
    }

    /**
     * The key is the constant plus the account id, so the flag is stored per account. deleteAd
     * passes the same key to the rating check.
     */
    fun markRatingPopupShown(context: Context) {
        val accountId = accountManager.accountId ?: return
        CJSharedPreferences.setBoolean(
            context,
            RATING_POPUP_DELETE_KEY + accountId,
            true
        )
    }

    fun setTabEnabled(type: MyAdsTabType, state: Boolean) {
        when (type) {
            MyAdsTabType.Active -> {
                activeTabEnabled = state
            }
            MyAdsTabType.Pending -> {
                pendingTabEnabled = state
            }
            MyAdsTabType.Inactive -> {
                inactiveTabEnabled = state
            }
            MyAdsTabType.Refused -> {
                refusedTabEnabled = state
            }
        }
    }

    fun isTabEnabled(type: MyAdsTabType): Boolean {
        return when (type) {
            MyAdsTabType.Active -> activeTabEnabled
            MyAdsTabType.Pending -> pendingTabEnabled
            MyAdsTabType.Inactive -> inactiveTabEnabled
            MyAdsTabType.Refused -> refusedTabEnabled
        }
    }

    /**
     * The account argument is ignored. Each loaded account only resets the screen state to
     * Loading.
     */
    fun onAccountLoaded(account: AccountApiModel) {
        changeAccountState(pt.soldatro.soldatro.account.AccountState.Loading)
    }

    fun loadAdsCount(isDelayed: Boolean = false) {
        // The feature toggle is read on each call. When it is off, nothing is fetched or emitted.
        if (Container.instance.featureToggles.isEnabled(FeatureKey.UseTabsAdCount)) {
            viewModelScope.launch {
                // The account id comes from the service locator's manager, not the injected one.
                val accountId = ServiceLocator.getAccountManager().accountId ?: return@launch
                // Waits 4000 ms before fetching when delayed loading is asked for.
                if (isDelayed) delay(4000)
                val tabs = useCases.provideMyAdsCount().getMyAdsCount(accountId)
                // Anything other than exactly four tab entries is ignored, and no counts are
                // emitted.
                if (tabs.size != 4) return@launch

                // Counts are wrapped in parentheses and capped. For example, 12 becomes "(12)" and
                // 150000 becomes "(99999+)".
                val active = ModelMyAdsTypeDetail(
                    "(" + (if (tabs.getValue(MyAdsTabType.Active) > 99999) "99999+" else tabs.getValue(MyAdsTabType.Active)) + ")",
                    MyAdsTabType.Active,
                )
                val pending = ModelMyAdsTypeDetail(
                    "(" + (if (tabs.getValue(MyAdsTabType.Pending) > 99999) "99999+" else tabs.getValue(MyAdsTabType.Pending)) + ")",
                    MyAdsTabType.Pending,
                )
                val inactive = ModelMyAdsTypeDetail(
                    "(" + (if (tabs.getValue(MyAdsTabType.Inactive) > 99999) "99999+" else tabs.getValue(MyAdsTabType.Inactive)) + ")",
                    MyAdsTabType.Inactive,
                )
                val refused = ModelMyAdsTypeDetail(
                    "(" + (if (tabs.getValue(MyAdsTabType.Refused) > 99999) "99999+" else tabs.getValue(MyAdsTabType.Refused)) + ")",
                    MyAdsTabType.Refused,
                )

                // Always emitted in the order Active, Pending, Inactive, Refused.
                adsTypeDetails.emit(listOf(active, pending, inactive, refused))
            }
        }
    }

    /**
     * The delete use case runs on the caller's thread before anything else. If there is no account
     * id afterwards, the method returns after deleting and no popup check happens.
     */
    fun deleteAd(privateAdId: String, deleteReason: DeleteReason?, context: Context) {
        useCases.provideDeleteMyAd().execute(privateAdId).also {
            val accountId = accountManager.accountId ?: return

            // The popup is offered only when a reason was given and the use case approves it,
            // using the per-account key.
            if (deleteReason != null && useCases.provideShouldShowRatingPopup().execute(
                    deleteReason,
                    context,
                    RATING_POPUP_DELETE_KEY
                        + accountId,
                )
            ) {
                sendAction(AccountAction.ShowRatingPopup)
            }
        }
    }

    fun onRequestDeleteAd(id: String) {
        val accountId = accountManager.getSession()?.accountId ?: return
        viewModelScope.launch {
            try {
                val adPrivateId = useCases.provideAdPrivateId().getAdPrivateId(accountId, id)

                val adDetail = useCases.providePrivateAd().execute(accountId, adPrivateId)
                deepLinkActions.emit(AccountDeepLinkAction.DeleteMyAd(adDetail))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_delete_error))
            }
        }
    }

    fun onRequestEditAd(id: String) {
        val accountId = accountManager.getSession()?.accountId ?: return
        viewModelScope.launch {
            try {
                val adPrivateId = useCases.provideAdPrivateId().getAdPrivateId(accountId, id)

                val adDetail = useCases.providePrivateAd().execute(accountId, adPrivateId)
                deepLinkActions.emit(AccountDeepLinkAction.EditMyAd(adDetail))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_edit_error))
            }
        }
    }

    /**
     * The emit happens in a launched coroutine, so the new state is published after this call
     * returns. PullToRefreshListener uses it to report Failed(null) when a fetch fails.
     */
    internal fun changeAccountState(state: pt.soldatro.soldatro.account.AccountState) {
        viewModelScope.launch {
            mutableAccountState.emit(state)
        }
    }

    fun changeSearchValue(newSearch: String) {
        viewModelScope.launch {
            // Pairs the new query with the ads state current at launch time.
            searchState.emit(CJMyAdsSearchType(adsStateFlow.value, newSearch))
        }
    }

    companion object {
        /**
         * The account id is appended to this prefix to form the per-account preference key.
         */
        private const val RATING_POPUP_DELETE_KEY = "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN-"
    }

    /**
     * Passes null default arguments, so the saved-state handle is created without initial values.
     */
    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            val accountManager = ServiceLocator.getAccountManager()
            // Only MyAdsViewModel or its supertypes are built. Other classes throw
            // IllegalArgumentException.
            if (modelClass.isAssignableFrom(MyAdsViewModel::class.java))
                return MyAdsViewModel(
                    accountManager!!,
                    Container.instance.useCases,
                    handle,
                ) as T
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
