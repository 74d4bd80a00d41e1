/*
 * Turns the account manager's account stream into screen state, tracks which ad-status tabs are
 * shown, and resolves deep links about the user's own ads into one-shot actions. The Rx account
 * state becomes a flow, AccountStateFilter keeps only loaded values, stateIn shares it, and the
 * init block feeds each loaded account to onAccountLoaded, which writes the seven-day statistics
 * and profile photo into accountStateFlow. The delete, edit, highlight and renew deep links need a
 * session with an account id, look up the ad through sharingTracker and registerTracker, and emit
 * either the matching action or Failed with its own string resource. onAdDeleted and
 * markRatingPopupShown share a rating-popup preference key built per account.
 */
package account

import ads.model.AdStatus
import ads.model.MyAdsStateFilter
import android.content.Context
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import account.data.AccountManager
import account.usecase.TrackingHub
import app.cache2.ServiceLocator
import app.dorberex.CreditSimulationResult
import app.flags.FeatureToggle
import app.services2.AppServices
import com.oblera.scm.nextgenapp.R
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.stateIn
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences as Preferences
import pt.soldatro.core.models.MyAdsTabType
import pt.soldatro.core.models.CJMyAdsSortingType
import pt.soldatro.core.models.CJMyAdsState
import pt.soldatro.core.models.CJMyAdsStatsType
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.core.models.ModelMyAdsTypeDetail
import pt.soldatro.core.models.SelectorItem
import pt.soldatro.soldatro.account.AccountAction
import pt.soldatro.soldatro.account.AccountDeepLinkAction
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AccountApiModel
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.submodels.DeleteReason
import pt.soldatro.uicomponents.components.profilephoto.CJProfilePhotoComponentUIModel

class AccountViewModel(
    private val accountManager: AccountManager,
    private val useCases: TrackingHub,
    handle: SavedStateHandle,
) : ViewModel() {
    companion object {
        /**
         * Prefix of the per-account preference key; onAdDeleted and markRatingPopupShown both
         * append "-" and the account id, so they must keep building it the same way.
         */
        const val RATING_POPUP_DELETE_SEEN = "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN"
    }

    private var brineDex: ModelBrineDex? = null

    /** Deep link results for the UI; they are not replayed to new collectors. */
    private val deepLinkActions = MutableSharedFlow<AccountDeepLinkAction>(replay = 0, extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private val statsTypeFlow = MutableStateFlow<SelectorItem>(CJMyAdsStatsType.Total)

    private val statsType: StateFlow<SelectorItem> = statsTypeFlow.asStateFlow()

    private val sortingTypeFlow = MutableStateFlow<SelectorItem>(CJMyAdsSortingType.PublicDateDescending)

    private val sortingType: StateFlow<SelectorItem> = sortingTypeFlow.asStateFlow()

    private val adsSelectionFlow = MutableStateFlow<MyAdsStateFilter>(
        MyAdsStateFilter(CJMyAdsState.Active, null),
    )

    private val adsSelection: StateFlow<MyAdsStateFilter> = adsSelectionFlow.asStateFlow()

    private val adsStateFlow = MutableStateFlow<CJMyAdsState>(CJMyAdsState.Active)

    private val adsState: StateFlow<CJMyAdsState> = adsStateFlow.asStateFlow()

    private var showActive = true
    private var showPending = true
    private var showInactive = true
    private var showRefused = true

    /**
     * Status values outside the four listed branches are ignored. The flags start true and live
     * only in this instance, not in the SavedStateHandle.
     */
    fun setTypeVisible(
        type: AdStatus,
        visible: Boolean,
    ) {
        when (type) {
            AdStatus.Active -> showActive = visible
            AdStatus.Pending -> showPending = visible
            AdStatus.Inactive -> showInactive = visible
            AdStatus.Refused -> showRefused = visible
            else -> {}
        }
    }

    /**
     * Hands out the mutable flow itself, so callers can emit into it as well as collect.
     */
    fun getDeepLinkActions(): MutableSharedFlow<AccountDeepLinkAction> = deepLinkActions

    /**
     * While a subscriber exists, the Rx source stays subscribed. Loading is only the initial
     * value, because the filter never emits it later.
     */
    private val accountState: StateFlow<AccountState> = AccountStateFilter(accountManager.accountState.asFlow())
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AccountState.Loading)

    /**
     * The LiveData is created on first use, and getActions and postAction share that single
     * instance.
     */
    private val actionsLazy = lazy { MutableLiveData<Action<AccountAction>>() }

    fun getActions(): LiveData<Action<AccountAction>> = actionsMutable

    private val actionsMutable get() = actionsLazy.value

    // A filter of account state which passes on only loaded states
    class AccountStateFilter(private val source: Flow<AccountState>) :
        Flow<AccountState.Loaded> {
        /**
         * Non-loaded states are dropped rather than mapped, and collection ends when the source
         * completes.
         */
        override suspend fun collect(collector: FlowCollector<AccountState.Loaded>) {
            source.collect { value ->
                if (value is AccountState.Loaded) {
                    collector.emit(value)
                }
            }
        }
    }

    /**
     * Screen-level state, a different AccountState type from the legacy one above. It stays
     * Loading until the first loaded account arrives.
     */
    private val accountStateFlow = MutableStateFlow<pt.soldatro.soldatro.account.AccountState>(pt.soldatro.soldatro.account.AccountState.Loading)

    /**
     * Initializers run in textual order, so this block must stay below accountState,
     * accountStateFlow and brineDex; placed higher, it would read them before they are set.
     */
    init {
        loadBrineDex()

        viewModelScope.launch(Dispatchers.Main) {
            // The Loaded check skips the initial Loading value of stateIn. collectLatest cancels
            // an unfinished handler when a newer account arrives.
            accountState.collectLatest { state ->
                if (state is AccountState.Loaded) {
                    onAccountLoaded(state.account)
                }
            }
        }
    }

    private fun postAction(action: AccountAction) {
        // postValue hands the value to the main thread. If several values are posted before it
        // runs, observers receive only the last one.
        actionsMutable.postValue(Action(action))
    }

    private fun emitAccountState(newState: pt.soldatro.soldatro.account.AccountState) {
        viewModelScope.launch {
            accountStateFlow.emit(newState)
        }
    }

    private fun loadBrineDex(): ModelBrineDex? {
        if (!AppServices.features.isEnabled(FeatureToggle.CreditSimulation)) return null
        // A cached non-null simulator is returned without calling simulate again. Otherwise the
        // field is read after the block is handed to d, so the result is whatever brineDex
        // holds at that moment and may still be null.
        return brineDex ?: viewModelScope.launch {
            // A Success keeps its res, and any other result leaves null, so openMyAd then passes
            // null as well.
            brineDex = useCases.bonusTracker.simulate("2021").let {
                when (it) {
                    is CreditSimulationResult.Success -> it.res
                    else -> null
                }
            }
        }.let { brineDex }
    }

    /**
     * Always four entries in this fixed order, with labels from string resources. The visibility
     * flags are not consulted here.
     */
    fun getTypeDetails(context: Context): List<ModelMyAdsTypeDetail> =
        listOf(
            ModelMyAdsTypeDetail(context.getString(R.string.account_my_ads_active), MyAdsTabType.Active),
            ModelMyAdsTypeDetail(context.getString(R.string.account_my_ads_pending), MyAdsTabType.Pending),
            ModelMyAdsTypeDetail(context.getString(R.string.account_my_ads_inactive), MyAdsTabType.Inactive),
            ModelMyAdsTypeDetail(context.getString(R.string.account_my_ads_refused), MyAdsTabType.Refused),
        )

    fun isTypeVisible(type: AdStatus): Boolean =
        when (type) {
            AdStatus.Active -> showActive
            AdStatus.Pending -> showPending
            AdStatus.Inactive -> showInactive
            AdStatus.Refused -> showRefused
        }

    /**
     * If adStatistics or sevenDays is missing, statistics is null and the state carries max 0 and
     * min 0. A missing name becomes an empty string.
     */
    fun onAccountLoaded(account: AccountApiModel) {
        val statistics = account.adStatistics?.sevenDays?.toStatisticModel()
        emitAccountState(
            pt.soldatro.soldatro.account.AccountState.Success(
                statistics?.max ?: 0,
                statistics?.min ?: 0,
                CJProfilePhotoComponentUIModel(account.account?.name.orEmpty(), account.account?.profileImage),
                true,
            ),
        )
    }

    fun onAdDeleted(privateAdId: String, reason: DeleteReason?, context: Context) {
        // The ad is removed before the account id check, so removal happens even when no account
        // id is available.
        useCases.homeTracker.removeAd(privateAdId)

        val request = accountManager.accountId ?: return

        // For example, account id 42 gives "RATING_POPUP_DELETE_CJ_HAS_BEEN_SHOWN-42".
        val prefKey = "$RATING_POPUP_DELETE_SEEN-$request"

        // A null reason short-circuits the check, so shouldShowRating is not called and no popup
        // is requested.
        val showRatings = reason != null && useCases.splashTracker.shouldShowRating(
            reason,
            context,
            prefKey,
        )

        if (showRatings) postAction(AccountAction.ShowRatingPopup)
    }

    fun deleteMyAd(id: String) {
        // Without a session or its account id, the method returns silently and nothing is emitted.
        val credentials = accountManager.getSession()?.let { session ->
            session.accountId?.let { accountId -> Pair(accountId, session) }
        } ?: return

        // A null id from fetchValue makes the !! throw, so it ends in Failed, like any exception
        // from either lookup.
        viewModelScope.launch {
            try {
                val adId = useCases.sharingTracker.fetchValue(credentials.first, id)

                val myAd = useCases.registerTracker(credentials.first, adId!!)

                deepLinkActions.emit(AccountDeepLinkAction.DeleteMyAd(myAd))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_delete_error))
            }
        }
    }

    /**
     * Same steps as deleteMyAd. Only the emitted action and the error string differ.
     */
    fun editMyAd(id: String) {
        val credentials = accountManager.getSession()?.let { session ->
            session.accountId?.let { accountId -> Pair(accountId, session) }
        } ?: return

        viewModelScope.launch {
            try {
                val adId = useCases.sharingTracker.fetchValue(credentials.first, id)

                val myAd = useCases.registerTracker(credentials.first, adId!!)

                deepLinkActions.emit(AccountDeepLinkAction.EditMyAd(myAd))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_edit_error))
            }
        }
    }

    /**
     * Same steps as deleteMyAd, emitting HighlightMyAd or the highlight error string.
     */
    fun highlightMyAd(id: String) {
        val credentials = accountManager.getSession()?.let { session ->
            session.accountId?.let { accountId -> Pair(accountId, session) }
        } ?: return

        viewModelScope.launch {
            try {
                val adId = useCases.sharingTracker.fetchValue(credentials.first, id)

                val myAd = useCases.registerTracker(credentials.first, adId!!)

                deepLinkActions.emit(AccountDeepLinkAction.HighlightMyAd(myAd))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_highlight_error))
            }
        }
    }

    /**
     * Needs no session: the ad details come straight from menuTracker. It passes whatever brineDex
     * holds at that moment, which is null if the simulation is off or unfinished.
     */
    fun openMyAd(id: String) {
        viewModelScope.launch {
            try {
                val adDetails = useCases.menuTracker(id)

                deepLinkActions.emit(AccountDeepLinkAction.OpenMyAd(0, adDetails, brineDex))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_open_error))
            }
        }
    }

    /**
     * Same steps as deleteMyAd, emitting RenewMyAd or the renew error string.
     */
    fun renewMyAd(id: String) {
        val credentials = accountManager.getSession()?.let { session ->
            session.accountId?.let { accountId -> Pair(accountId, session) }
        } ?: return

        viewModelScope.launch {
            try {
                val adId = useCases.sharingTracker.fetchValue(credentials.first, id)

                val myAd = useCases.registerTracker(credentials.first, adId!!)

                deepLinkActions.emit(AccountDeepLinkAction.RenewMyAd(myAd))
            } catch (e: Exception) {
                deepLinkActions.emit(AccountDeepLinkAction.Failed(R.string.account_deeplink_renew_error))
            }
        }
    }

    fun markRatingPopupShown(context: Context) {
        // Without an account id, nothing is written, so the popup state for that user stays unset.
        val request = accountManager.accountId ?: return
        val prefKey = "$RATING_POPUP_DELETE_SEEN-$request"

        Preferences.putBoolean(context, prefKey, true)
    }

    class Factory(owner: SavedStateRegistryOwner) :
        AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Each call fetches the user session from ServiceLocator. Any class not assignable from
         * AccountViewModel throws, and the result is cast unchecked to T.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            val userSession = ServiceLocator.getUserSession()

            return when {
                modelClass.isAssignableFrom(AccountViewModel::class.java) ->
                    AccountViewModel(
                        accountManager = userSession,
                        useCases = AppServices.useCases,
                        handle = handle,
                    )

                else -> throw IllegalArgumentException("Unknown ViewModel class")
            } as T
        }
    }
}
