/*
 * Keeps the state of an ad's availability calendar section in a SavedStateHandle: an error flag,
 * the ad calendar, the user's date selection, a default price and a navigation key. bindAd
 * supplies the calendar and the list price, and setUserSelection supplies a selection. The
 * calendar and selection flows combine into a price, and that price combines with the selection
 * and the error flag into availabilityState. openCalendar emits a navigation Action only after
 * bindAd has stored both a calendar and a whole-number price. The default price lives in the
 * handle rather than in a flow, so it is picked up only when one of the flows emits.
 */
package pt.soldatro.soldatro.adview.sections.calendar

import app.keyboard.savedStateFlow

import android.os.Parcelable

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import androidx.savedstate.SavedStateRegistryOwner

import com.oblera.scm.nextgenapp.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.parcelize.Parcelize

import app.usecase.CalendarPriceCalculator
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.base.Action
import pt.soldatro.uicomponents.components.availabilitysection.AvailabilityModel
import pt.soldatro.uicomponents.components.availabilitysection.AvailabilityState
import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import app.bootstrap.buildAvailabilitySection

/**
 * The suppression covers the unchecked cast to T in the factory's create.
 */
@Suppress("UNCHECKED_CAST")
class AdViewCalendarSectionViewModel(
    private val calculatePriceUseCase: CalendarPriceCalculator,
    private val state: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts at None so collectors get a value at once; OpenCalendar events replace it.
     */
    private val navigationEventsFlow = MutableStateFlow<Action<NavigationEvent>>(Action(NavigationEvent.None))
    internal val navigationEvents = navigationEventsFlow.asStateFlow()

    private val errorFlow = state.savedStateFlow(SAVED_STATE_ERROR, viewModelScope, false)
    private val userSelectionFlow = state.savedStateFlow<ModelCalendarUserSelection?>(SAVED_STATE_USER_SELECTION, viewModelScope, null)
    private val adCalendarFlow = state.savedStateFlow<ModelAdCalendar?>(SAVED_STATE_AD_CALENDAR, viewModelScope, null)

    /**
     * Emits null until a calendar, a selection and a default price are all present, so no partial
     * totals reach the calculator.
     */
    private val priceFlow = adCalendarFlow
        .combine(userSelectionFlow) { calendar, selection ->
            val defaultPrice = getDefaultPrice()
            if (calendar != null && selection != null && defaultPrice != null) {
                computePrice(calendar, selection, defaultPrice)
            } else {
                null
            }
        }

    /**
     * An error wins over everything and gives Unavailable; otherwise a known default price builds
     * the section from the selection's timestamps, which may be null, and the price; with no
     * default price the state is Pending. stateIn collects eagerly in viewModelScope and starts at
     * Pending.
     */
    internal val availabilityState = combine(userSelectionFlow, priceFlow, errorFlow) { selection, price, hasError ->
            val defaultPrice = getDefaultPrice()
            val state = when {
                hasError -> AvailabilityState.Unavailable
                defaultPrice != null -> AvailabilityState.buildAvailabilitySection(
                    selection?.startDateTimestamp,
                    selection?.endDateTimestamp,
                    price,
                    defaultPrice
                )
                else -> AvailabilityState.Pending
            }
            AvailabilityModel(
                title = StringDescriptorUIModel.Resource(R.string.availability_section_availability_title),
                state = state
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = AvailabilityModel(
                title = StringDescriptorUIModel.Resource(R.string.availability_section_availability_title),
                state = AvailabilityState.Pending
            )
        )

    private fun computePrice(
        calendar: ModelAdCalendar,
        selection: ModelCalendarUserSelection,
        defaultPrice: Int
    ): Int = calculatePriceUseCase.calculateTotalPrice(
        adCalendar = calendar,
        userSelection = selection,
        defaultPrice = defaultPrice
    )

    private fun getDefaultPrice(): Int? = state[SAVED_STATE_DEFAULT_PRICE]

    private fun setDefaultPrice(price: Int?) = state.set(SAVED_STATE_DEFAULT_PRICE, price)

    fun bindAd(uiModel: AdViewUIModel) {
        val adCalendar = uiModel.calendar
        // A price string such as "12.50" or "abc" gives null from toIntOrNull, which leaves the
        // section Pending and blocks openCalendar.
        val defaultAdPrice = uiModel.ad.ad?.listPrice?.priceValue?.toIntOrNull()

        // The price is stored before the calendar flow is updated, so the recomputation that the
        // calendar triggers reads the new price.
        setDefaultPrice(defaultAdPrice)
        adCalendarFlow.value = adCalendar
        // This only sets the error; a later non-null calendar does not clear it, only dismissError
        // does.
        if (adCalendar == null) errorFlow.value = true
    }

    fun openCalendar() {
        val calendar = adCalendarFlow.value
        val defaultPrice = getDefaultPrice()
        // When either value is missing, the call does nothing and emits no event.
        if (calendar != null && defaultPrice != null) {
            navigationEventsFlow.value = Action(
                NavigationEvent.OpenCalendar(
                    calendar = calendar,
                    selection = userSelectionFlow.value,
                    defaultPrice = defaultPrice
                )
            )
        }
    }

    fun dismissError() {
        errorFlow.value = false
    }

    internal fun setUserSelection(userSelection: ModelCalendarUserSelection) {
        userSelectionFlow.value = userSelection
    }

    /**
     * The key is made once from the identity hash and saved in the handle, so later calls and a
     * restored instance get the same string.
     */
    fun getNavigationKey() = state.get<String>(SAVED_STATE_NAVIGATION_KEY_CALENDAR)
        ?: System.identityHashCode(this).toString().apply {
            state[SAVED_STATE_NAVIGATION_KEY_CALENDAR] = this
        }

    companion object {
        private const val SAVED_STATE_ERROR = "SAVED_STATE_ERROR"
        private const val SAVED_STATE_NAVIGATION_KEY_CALENDAR = "SAVED_STATE_NAVIGATION_KEY_CALENDAR"
        private const val SAVED_STATE_AD_CALENDAR = "SAVED_STATE_AD_CALENDAR"
        private const val SAVED_STATE_USER_SELECTION = "SAVED_STATE_USER_SELECTION"
        private const val SAVED_STATE_DEFAULT_PRICE = "SAVED_STATE_DEFAULT_PRICE"
    }

    class ViewModelFactory(
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {

        /**
         * Each created instance gets its own new CalendarPriceCalculator, together with the handle
         * the factory is given.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            AdViewCalendarSectionViewModel(
                calculatePriceUseCase = CalendarPriceCalculator(),
                state = handle
            ) as T
    }

    /**
     * Being Parcelable lets an event, including its calendar and selection, be written to a
     * Bundle.
     */
    @Parcelize
    sealed class NavigationEvent : Parcelable {
        object None : NavigationEvent()
        class OpenCalendar(
            val calendar: ModelAdCalendar,
            val selection: ModelCalendarUserSelection?,
            val defaultPrice: Int,
        ) : NavigationEvent()

    }
}
