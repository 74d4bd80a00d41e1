/*
 * Holds the state of an ad insertion or editing form: it decides whether to offer a saved draft,
 * loads the phone number of an ad being edited, controls whether the title field is editable, and
 * turns an availability string into a calendar to open. One-shot commands reach the view as
 * Action<SolraNorAction> values on a single shared flow, while title enabling, calendar selection
 * and calendar data live in flows tied to the SavedStateHandle. Work starts in init as soon as the
 * Factory builds the model. The AdInsertionManager may be null, in which case the draft, phone and
 * clear-form paths do nothing.
 */
package pt.soldatro.soldatro.solranor.v2

import account.data.AccountManager
import account.data.AdInsertionManager
import account.usecase.TrackingHub
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flags.FeatureToggle
import savedstate.savedStateFlow
import app.model.Category2
import app.services2.AppServices
import app.cache2.ServiceLocator
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.h_2
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import pt.soldatro.core.models.ParameterValueVerificationType
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.utils.UtilsKotlin
import androidx.savedstate.SavedStateRegistryOwner

class SolraNorViewModel(
    private val accountManager: AccountManager,
    private val adActionManager: AdInsertionManager?,
    private val useCases: TrackingHub,
    private val handle: SavedStateHandle
) : ViewModel() {

    private val accountStateFlow: Flow<AccountState> = h_2.o(oh.a_2.a(accountManager.accountState))

    /**
     * A replay of one lets a collector that subscribes late, for example after the view is
     * recreated, still get the latest action. With DROP_OLDEST, tryEmit always succeeds and emit
     * never suspends; an older undelivered action is dropped instead.
     */
    private val mutableActions = MutableSharedFlow<Action<SolraNorAction>>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private val actions: SharedFlow<Action<SolraNorAction>> = mutableActions

    /**
     * Starts as true and is kept under SAVED_STATE_TITLE_ENABLED_KEY in the handle through
     * savedStateFlow; updateTitle writes it and getTitleEnabled exposes it.
     */
    private val mutableTitleEnabled: MutableSharedFlow<Boolean> = savedStateFlow(
        scope = viewModelScope,
        handle = handle,
        key = SAVED_STATE_TITLE_ENABLED_KEY,
        initialValue = true
    )
    /**
     * Begins collecting the account state at once in viewModelScope and reports Loading until the
     * first value arrives.
     */
    private val sharedAccountState = oh.a_2.a(accountManager.accountState).stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        AccountState.Loading
    )

    /**
     * Starts true and changes only through setReady.
     */
    private var ready = true

    /**
     * Raised by showDraftDialogIfNeeded and lowered by clearForm or hideDraftDialog; callers see
     * it read-only through showDraftDialog.
     */
    private val mutableShowDraftDialog = MutableStateFlow(false)

    private val showDraftDialog: StateFlow<Boolean> = mutableShowDraftDialog

    /**
     * Null until a selection is written through getCalendarSelection; openCalendar passes its
     * current value along with each calendar.
     */
    private val calendarUserSelection: MutableStateFlow<ModelCalendarUserSelection?> = savedStateFlow(
        scope = viewModelScope,
        handle = handle,
        key = SAVED_STATE_USER_SELECTION,
        initialValue = null
    )

    private val adCalendar: MutableStateFlow<ModelAdCalendar?> = savedStateFlow(
        scope = viewModelScope,
        handle = handle,
        key = SAVED_STATE_AD_CALENDAR,
        initialValue = null
    )

    /**
     * Key of the calendar navigation.
     */
    val navigationKey: String
        get() = handle.get<String>(SAVED_STATE_NAVIGATION_KEY) ?: run {
            // A key is made once from the identity hash of this instance and stored in the handle,
            // so later reads return the same string while the handle keeps it; for a hash of 12345
            // the key is "12345".
            val key = System.identityHashCode(this).toString()
            handle[SAVED_STATE_NAVIGATION_KEY] = key
            key
        }

    /**
     * The two branches exclude each other through isEditing: a new ad may get the draft dialog and
     * an edited ad gets its phone number loaded. Neither runs without an AdInsertionManager, and
     * the phone load also needs a known account id.
     */
    init {
        if (AppServices.instance.features.isEnabled(FeatureToggle.ClassifiedDraft) && adActionManager != null && !adActionManager.isEditing) {
            showDraftDialogIfNeeded()
        }

        adActionManager?.let {
            if (it.isEditing) {
                accountManager.accountId?.let { id ->
                    loadPhoneNumber(id, it.privateAdId)
                }
            }
        }
    }

    fun isReady() = ready

    fun setReady(isReady: Boolean) {
        ready = isReady
    }
    val accountState: Flow<AccountState>
        get() = accountStateFlow

    fun getActions(): SharedFlow<Action<SolraNorAction>> = actions

    fun getShowDraftDialogFlow(): StateFlow<Boolean> = showDraftDialog

    /**
     * Only raises the flag when the tracker reports a draft for this manager and never lowers it;
     * a null manager is logged, not thrown.
     */
    private fun showDraftDialogIfNeeded() {
        adActionManager?.let { manager ->
            if (useCases.registerTracker.hasDraft(manager)) {
                mutableShowDraftDialog.value = true
            }
        } ?: AppServices.instance.errorReporter.logError(
            Throwable("Impossible to show draft dialog. AdActionManger is null probably because Activity is null")
        )
    }

    /**
     * Runs asynchronously: the phone is written into the manager first and then sent to the view
     * as UpdatePhone. Any exception from the lookup is logged, and no action is emitted.
     */
    private fun loadPhoneNumber(accountId: String, privateAdId: String) {
        viewModelScope.launch {
            try {
                val privateAd = useCases.errorTracker.getPrivateAd(accountId, privateAdId)
                val phoneNumber = privateAd.ad.phone.value
                adActionManager?.let { it.phone = phoneNumber }
                mutableActions.emit(Action(SolraNorAction.UpdatePhone(phoneNumber)))
            } catch (e: Exception) {
                AppServices.instance.errorReporter.logError(
                    Throwable("[SolraNorFragmentViewModel] Error retrieving phone number for Ad edit: $e")
                )
            }
        }
    }

    /**
     * A null category clears the title and makes it editable. Otherwise the title is disabled only
     * when the category builds its subject automatically and adType is Valued with value "s":
     * autoSubject with Valued("s") gives false, while Valued with another value or a non-Valued
     * type gives true.
     */
    fun updateTitle(category: Category2?, adType: ParameterValueVerificationType) {
        if(category == null) {
            mutableActions.tryEmit(Action(SolraNorAction.ChangeTitle("")))
            mutableTitleEnabled.tryEmit(true)
        }else {
            val valued = adType as? ParameterValueVerificationType.Valued
            mutableTitleEnabled.tryEmit(!(category.autoSubject && valued?.value == "s"))
        }


    }

    /**
     * Without a manager nothing happens; otherwise the draft is deleted, the dialog hidden and
     * ClearForm sent to the view, in that order.
     */
    fun clearForm() {
        adActionManager?.let {
            useCases.messagingTracker.deleteDraft(it)
            mutableShowDraftDialog.value = false
            mutableActions.tryEmit(Action(SolraNorAction.ClearForm))
        }
    }

    fun hideDraftDialog() {
        mutableShowDraftDialog.value = false
    }

    fun recordPrivateAdEvent(privateAdId: String, title: String?) {
        useCases.searchTracker.record(privateAdId, title)
    }

    /**
     * Categories without autoSubject leave the title untouched; the others receive a title built
     * from the parameter map.
     */
    fun updateTitleFromParameters(category: Category2, parameterValues: Map<String, String>) {
        if (category.autoSubject) {
            val titleFromParams = useCases.paymentTracker.buildTitle(parameterValues)
            mutableActions.tryEmit(Action(SolraNorAction.ChangeTitle(titleFromParams)))
        }

    }

    fun getTitleEnabled(): SharedFlow<Boolean> = mutableTitleEnabled

    /**
     * Price and calendar value are read before the coroutine starts; the price falls back to "0"
     * and must be a whole-number string for toInt.
     */
    fun openCalendar(previousAvailability: String) {
        val adCalendarValue = adCalendar.value
        val price = adActionManager?.price ?: "0"

        viewModelScope.launch {
            // The literal string "null" means no previous availability and yields an empty
            // calendar.
            if (previousAvailability == "null") {
                val calendar = ModelAdCalendar(
                    defaultSelection = ModelCalendarDefaultSelection(0, 0, 0, 0, 0, 0L, 0L),
                    availableDays = setOf(),
                    unavailableDays = mapOf()
                )

                mutableActions.emit(
                    Action(
                        SolraNorAction.OpenCalendar(
                            calendar,
                            calendarUserSelection.value,
                            price.toInt()
                        )
                    )
                )
            } else {
                val availablePriceDays = mutableSetOf<Long>()
                val unavailableDays = mutableMapOf<Long, Int>()

                // Each comma-separated entry has the form day:value and must contain a colon. A
                // value of "N" marks an available day; any other value must be an integer and
                // marks an unavailable day with that number. For "d1:N,d2:3", d1 goes into
                // availablePriceDays and d2 maps to 3, each day first turned into a timestamp by
                // UtilsKotlin.
                previousAvailability.split(Regex(",")).forEach {
                    val listSplit: List<String> = it.split(":")
                    if (listSplit[1] != "N") {
                        unavailableDays[UtilsKotlin.stringToyyyyMMddTimeStamp(listSplit[0])] =
                            listSplit[1].toInt()
                    } else {
                        availablePriceDays.add(UtilsKotlin.stringToyyyyMMddTimeStamp(listSplit[0]))
                    }
                }

                val calendar = ModelAdCalendar(
                    defaultSelection = ModelCalendarDefaultSelection(0, 0, 0, 0, 0, 0L, 0L),
                    availableDays = availablePriceDays,
                    unavailableDays = unavailableDays
                )
                mutableActions.emit(
                    Action(
                        SolraNorAction.OpenCalendar(
                            calendar,
                            calendarUserSelection.value,
                            price.toInt()
                        )
                    )
                )
            }
        }
    }

    /**
     * Returned mutable so the caller can write the user's calendar selection back into the saved
     * state.
     */
    fun getCalendarSelection(): MutableStateFlow<ModelCalendarUserSelection?> = calendarUserSelection

    /**
     * Gets its SavedStateHandle from the owner's saved state registry, with no default arguments.
     * The account manager defaults to the one from ServiceLocator, and the use cases always come
     * from AppServices.
     */
    class Factory(
        private val adActionManager: AdInsertionManager?,
        private val accountManager: AccountManager = ServiceLocator.getAccountManager(),
        owner: SavedStateRegistryOwner
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Ignores key and modelClass and always builds an SolraNorViewModel.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T = SolraNorViewModel(
            accountManager,
            adActionManager,
            AppServices.instance.useCases,
            handle
        ) as T
    }

    /**
     * These strings are the keys in the SavedStateHandle; renaming one loses the value saved under
     * the old key on the next restore.
     */
    companion object {
        private const val SAVED_STATE_TITLE_ENABLED_KEY = "SolraNorFragmentViewModel_SAVED_STATE_TITLE_ENABLED_KEY"
        private const val SAVED_STATE_USER_SELECTION = "SAVED_STATE_USER_SELECTION"
        private const val SAVED_STATE_AD_CALENDAR = "SAVED_STATE_AD_CALENDAR"
        private const val SAVED_STATE_NAVIGATION_KEY = "SAVED_STATE_NAVIGATION_KEY_CALENDAR"
    }
}
