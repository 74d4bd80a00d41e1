/*
 * Holds the state and one-shot UI actions for the ad insertion and editing form. The fragment
 * collects actionsFlow for commands such as title changes, phone updates, form clearing and
 * calendar opening. It reads titleEnabled, draftDialogState and userSelection as state. The title
 * flag, user selection, ad calendar and navigation key are kept in the SavedStateHandle, so they
 * survive process recreation. At construction the view model uses the AdActionManager to decide
 * whether to offer a saved draft or, in edit mode, to fetch the ad's phone number. Later form
 * changes go through the use cases from UseCaseProvider.
 */
package pt.soldatro.soldatro.solranor.v2

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.backend.providers.usecase.UseCaseProvider
import pt.soldatro.core.models.ParameterValueVerificationType
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.soldatro.base.Action
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.eventmanager.GlobalEvent
import pt.soldatro.global.core.eventmanager.GlobalEventsManager
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AccountManager
import pt.soldatro.legacy.backend.managers.AdActionManager
import app.model.Category2
import pt.soldatro.legacy.models.AccountState
import pt.soldatro.legacy.models.submodels.Ad
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.legacy.utils.UtilsKotlin

@ExperimentalCoroutinesApi
class SolraNorFragmentViewModel(
    private val accountManager: AccountManager,
    private val adActionManager: AdActionManager?,
    private val useCases: UseCaseProvider,
    private val handle: SavedStateHandle,
    private val globalEventsManager: GlobalEventsManager,
) : ViewModel() {
    /**
     * Passes on an account state only when it differs from the previous one, so repeated identical
     * emissions don't reach collectors.
     */
    internal val accountStates: Flow<AccountState> = accountManager.accountState.asFlow().distinctUntilChanged()
    /**
     * One-shot actions for the fragment. Because of replay 1, a collector that subscribes late,
     * for example after a configuration change, still gets the latest action. The extra slot and
     * DROP_OLDEST mean emitting never suspends and tryEmit always succeeds; when the buffer is
     * full, the oldest action is dropped instead.
     */
    private val actions = MutableSharedFlow<Action<SolraNorAction>>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val actionsFlow: SharedFlow<Action<SolraNorAction>> = actions

    /**
     * Whether the title field is editable. It is stored under SAVED_STATE_TITLE_ENABLED_KEY,
     * defaults to true and is written with tryEmit in updateTitleState.
     */
    private val titleEnabledState: MutableSharedFlow<Boolean> =
        handle.getStateFlow(
            SAVED_STATE_TITLE_ENABLED_KEY,
            viewModelScope,
            true,
        )
    val titleEnabled: SharedFlow<Boolean>
        get() = titleEnabledState

    /**
     * Collected eagerly in viewModelScope from creation and starts as AccountState.Loading until
     * the account manager emits.
     */
    private val accountState =
        accountManager.accountState
            .asFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                AccountState.Loading,
            )

    /**
     * Drives the draft dialog. Only showDraftDialog sets it to true; clearForm and hideDraftDialog
     * reset it.
     */
    private val draftDialogVisible = MutableStateFlow(false)
    val draftDialogState: StateFlow<Boolean> = draftDialogVisible
    /**
     * The user's calendar choice, saved in the handle and defaulting to null. It is passed along
     * with every OpenCalendar action.
     */
    val userSelection =
        handle.getStateFlow<ModelCalendarUserSelection?>(
            SAVED_STATE_USER_SELECTION_KEY,
            viewModelScope,
            null,
        )
    private val adCalendar = handle.getStateFlow<ModelAdCalendar?>(SAVED_STATE_AD_CALENDAR_KEY, viewModelScope, null)
    /**
     * Set from outside through setReadyState and starts as true.
     */
    var ready = true
        private set

    init {
        // A draft is only offered for a new ad: the feature toggle must be on, and the manager
        // must be present and not in edit mode.
        if (Container.featureToggles.isEnabled(FeatureKey.ClassifiedDraft) &&
            adActionManager != null &&
            !adActionManager.isEditMode()
        ) {
            showDraftDialog()
        }

        // When in edit mode, get the phone number of the Ad and set it to the AdActionManager
        if (adActionManager != null && adActionManager.isEditMode()) {
            // Without an account id the phone number isn't loaded. Otherwise the account id and
            // the manager's clean private id are handed to loadPhoneNumber.
            val accountId = accountManager.getAccountId()
            if (accountId != null) {
                val privateAdId = adActionManager.getCleanPrivateId()
                loadPhoneNumber(accountId, privateAdId)
            }
        }
    }

    private fun showDraftDialog() {
        if (adActionManager != null) {
            // The dialog opens only when the use case reports a stored draft for this manager.
            if (useCases.provideHasDraftClassified().execute(adActionManager)) {
                draftDialogVisible.value = true
            }
        } else {
            Container.logger.log(
                Throwable("Impossible to show draft dialog. AdActionManger is null probably because Activity is null"),
            )
        }
    }

    /**
     * Fetches the private ad in viewModelScope, stores its phone in the manager and emits
     * UpdatePhone so the form shows it. Any exception, including a failed cast of the response to
     * PrivateAd, is logged, and then no action is emitted.
     */
    private fun loadPhoneNumber(
        cleanPrivateId: String,
        privateAdId: String,
    ) {
        viewModelScope.launch {
            try {
                val response = useCases.providePrivateAd().execute(cleanPrivateId, privateAdId) as PrivateAd
                val phoneNumber = response.ad.phone.value
                adActionManager?.setPhone(phoneNumber)
                actions.emit(Action(SolraNorAction.UpdatePhone(phoneNumber)))
            } catch (e: Exception) {
                Container.logger.log(
                    Throwable("[SolraNorFragmentViewModel] Error retrieving phone number for Ad edit: $e"),
                )
            }
        }
    }

    fun notifyAdInserted() {
        globalEventsManager.sendEvent(GlobalEvent.AdInserted)
    }

    fun updateTitleState(
        category: Category2?,
        adType: ParameterValueVerificationType,
    ) {
        // A null category clears the title and enables the field. Otherwise the field is disabled
        // only when the category uses an auto subject and the ad type is Valued with value "s".
        // Traced: autoSubject true with Valued("s") gives false, autoSubject true with any other
        // type gives true, and autoSubject false always gives true.
        if (category == null) {
            actions.tryEmit(Action(SolraNorAction.ChangeTitle("")))
            titleEnabledState.tryEmit(true)
        } else {
            titleEnabledState.tryEmit(
                !category.autoSubject || (
                    adType as? ParameterValueVerificationType.Valued
                )?.value != "s",
            )
        }
    }

    fun clearForm() {
        // Without a manager nothing happens. Otherwise the stored draft is discarded, the dialog
        // is closed and ClearForm is emitted for the fragment to reset its fields.
        if (adActionManager != null) {
            useCases
                .provideDiscardDraftClassified()
                .discardDraft(adActionManager)
            draftDialogVisible.value = false
            actions.tryEmit(Action(SolraNorAction.ClearForm))
        }
    }

    fun hideDraftDialog() {
        draftDialogVisible.value = false
    }

    fun updateAd(
        editedAd: Ad,
        privateAdId: String,
        oldAdType: String?,
    ) {
        useCases
            .provideEditMyAd()
            .editMyAd(
                editedAd = editedAd,
                privateAdId = privateAdId,
                oldAdType = oldAdType,
            )
    }

    fun updateAutoTitle(
        category: Category2,
        selectedLabels: Map<String, String?>,
    ) {
        // Only categories with autoSubject get a generated title, which the formatter builds from
        // the selected labels and which is sent as ChangeTitle. Other categories keep the title
        // the user typed.
        if (category.autoSubject) {
            val autoTitle =
                useCases
                    .provideAutoSubjectFormatter()
                    .formatSubject(selectedLabels)

            actions.tryEmit(Action(SolraNorAction.ChangeTitle(autoTitle)))
        }
    }

    fun onShowCalendar(previousAvailability: String) {
        val currentAdCalendar = adCalendar.value
        // The calendar index is the manager's price string parsed as an Int. It falls back to "0"
        // when there is no manager or no price.
        var priceClassified = adActionManager?.priceString ?: "0"
        viewModelScope.launch {
            // The literal string "null" means there is no earlier availability, so an empty
            // calendar is opened.
            if (previousAvailability == "null") {
                actions.emit(
                    Action(
                        SolraNorAction.OpenCalendar(
                            calendar =
                                ModelAdCalendar(
                                    ModelCalendarDefaultSelection(0, 0, 0, 0, 0, 0L, 0L),
                                    emptySet<Long>(),
                                    emptyMap<Long, Int>(),
                                ),
                            userSelection = userSelection.value,
                            index = priceClassified.toInt(),
                        ),
                    ),
                )
            } else {
                // Parses comma-separated entries of the form date:price, keeping their input
                // order, and every entry needs a colon. An entry whose price is N marks a booked
                // day; any other price must parse as an Int and is stored for that day. For
                // "d1:N,d2:50", d1 goes into bookedDays and d2 maps to 50 in priceBookedDays.
                val bookedDays = LinkedHashSet<Long>()
                val priceBookedDays = LinkedHashMap<Long, Int>()
                for (dateAndPrice in previousAvailability.split(",")) {
                    val splitDateAndPrice = dateAndPrice.split(":")
                    if (splitDateAndPrice[1] != "N") {
                        priceBookedDays[UtilsKotlin.stringToyyyyMMddTimeStamp(splitDateAndPrice[0])] = splitDateAndPrice[1].toInt()
                    } else {
                        bookedDays.add(UtilsKotlin.stringToyyyyMMddTimeStamp(splitDateAndPrice[0]))
                    }
                }
                actions.emit(
                    Action(
                        SolraNorAction.OpenCalendar(
                            calendar =
                                ModelAdCalendar(
                                    ModelCalendarDefaultSelection(0, 0, 0, 0, 0, 0L, 0L),
                                    bookedDays,
                                    priceBookedDays,
                                ),
                            userSelection = userSelection.value,
                            index = priceClassified.toInt(),
                        ),
                    ),
                )
            }
        }
    }

    fun setReadyState(value: Boolean) {
        ready = value
    }

    /**
     * Returns the key stored in the handle. On the first call it creates the key from this
     * instance's identity hash code and stores it, so later calls, and a recreated view model with
     * the same handle, get the same key.
     */
    fun getNavigationKey(): String {
        return handle[SAVED_STATE_NAVIGATION_KEY_CALENDAR]
            ?: System
                .identityHashCode(this)
                .toString()
                .also {
                    handle[SAVED_STATE_NAVIGATION_KEY_CALENDAR] = it
                }
    }

    companion object {
        private const val SAVED_STATE_TITLE_ENABLED_KEY =
            "SolraNorFragmentViewModel_SAVED_STATE_TITLE_ENABLED_KEY"
        private const val SAVED_STATE_USER_SELECTION_KEY = "SAVED_STATE_USER_SELECTION"
        private const val SAVED_STATE_AD_CALENDAR_KEY = "SAVED_STATE_AD_CALENDAR"
        private const val SAVED_STATE_NAVIGATION_KEY_CALENDAR = "SAVED_STATE_NAVIGATION_KEY_CALENDAR"
    }

    /**
     * Builds the view model with a SavedStateHandle from the given owner. Use cases and the global
     * events manager come from the app containers, and the account manager defaults to the one
     * from ServiceLocator.
     */
    class Factory(
        private val adActionManager: AdActionManager?,
        private val accountManager: AccountManager = ServiceLocator.getAccountManager(),
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * The cast is unchecked; this factory only ever builds SolraNorFragmentViewModel.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            // key and modelClass are ignored, and each call builds a new
            // SolraNorFragmentViewModel.
            return SolraNorFragmentViewModel(
                accountManager = accountManager,
                adActionManager = adActionManager,
                useCases = Container.useCases,
                globalEventsManager = CoreContainer.getInstance().globalEventsManager,
                handle = handle,
            ) as T
        }
    }
}
