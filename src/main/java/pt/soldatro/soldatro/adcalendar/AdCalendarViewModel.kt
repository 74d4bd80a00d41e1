/*
 * Keeps a date-range selection for an ad calendar and turns it into state for the screen. The
 * check-in and check-out ends live in the SavedStateHandle, and the current reserved days and
 * custom prices live in two StateFlows. Derived flows combine these into the calendar grid map,
 * the availability section, the total price and the submit flag. onDateSelected moves the
 * selection ends. savedChanges recomputes prices and reserved days, pushes them back into those
 * flows, clears the selection and raises a navigation event. The mutable calendar field is rebuilt
 * inside calendarState and read by calculatePrice, submit, onDateSelected and defaultState, so
 * they see the latest reserved days and prices only after calendarState has been collected.
 */
package pt.soldatro.soldatro.adcalendar

import android.os.Parcelable
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import app.bootstrap.buildAvailabilitySection
import pt.soldatro.core.models.calendar.CalendarAvailabilityMap
import com.oblera.scm.nextgenapp.R
import app.flags.DateFormatter
import datetime.CalendarUtils
import app.common.util.DateUtils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarDefaultSelection
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.soldatro.base.Action
import pt.soldatro.legacy.utils.UtilsKotlin
import pt.soldatro.uicomponents.components.availabilitysection.AvailabilityModel
import pt.soldatro.uicomponents.components.availabilitysection.AvailabilityState
import pt.soldatro.uicomponents.models.StringDescriptorUIModel
import app.keyboard.savedStateFlow
import app.usecase.CalendarDaysCalculator
import app.usecase.CalendarPriceCalculator
import app.usecase.DateRangeResolver

/**
 * defaultDispatcher runs the two grid-building flows through flowOn, so their day computations
 * stay off the collector's thread.
 */
class AdCalendarViewModel(
    private var calendar: ModelAdCalendar,
    private val categoryId: Int,
    selection: ModelCalendarUserSelection?,
    private val calculatePriceUseCase: CalendarPriceCalculator,
    private val changeDateUseCase: DateRangeResolver,
    private val getAllInsertionCalendarDaysWithPriceUseCase: CalendarDaysCalculator,
    private val adtype: AdCalendarType,
    stateHandle: SavedStateHandle,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * Starts at None; as a StateFlow it keeps only the latest event, so a new event overwrites one
     * that has not yet been collected.
     */
    private val _navigationEvents = MutableStateFlow<Action<NavigationEvent>>(Action(NavigationEvent.None))
    val navigationEvents: StateFlow<Action<NavigationEvent>> = _navigationEvents.asStateFlow()

    /**
     * Replaced wholesale by the day-to-price map from computeDaySelection in savedChanges, then
     * emitted into prices.
     */
    var dayPrices = HashMap<Long, Int>()

    var datesChanged = false

    var priceChanged = false

    /**
     * Stored under its own saved-state key so the selection can be restored with the handle; the
     * passed selection's start timestamp, or null when no selection was given, is handed over as
     * the initial value.
     */
    private val checkIn = stateHandle.savedStateFlow(
        SAVED_STATE_CHECK_IN,
        viewModelScope,
        selection?.startDateTimestamp,
    )

    private val checkOut = stateHandle.savedStateFlow(
        SAVED_STATE_CHECK_OUT,
        viewModelScope,
        selection?.endDateTimestamp,
    )

    /**
     * Null until both ends are set; otherwise recomputed on every change of either end, using
     * whatever calendar the field holds at that moment.
     */
    private val totalPrice = combine(
        checkIn,
        checkOut
    ) { startDate, endDate ->
        if (startDate != null && endDate != null) {
            calculatePrice(startDate, endDate)
        } else {
            null
        }
    }

    /**
     * True only when both ends are non-null, which is what getCanSubmitFlow exposes.
     */
    private val hasSelection = combine(
        checkIn,
        checkOut
    ) { startDate, endDate ->
        startDate != null && endDate != null
    }

    /**
     * Seeded from the constructor calendar; savedChanges emits replacements, and each one re-runs
     * calendarState.
     */
    private val unavailableDays: MutableStateFlow<Set<Long>> = MutableStateFlow(calendar.reservedDaysTimestamps)
    private val prices = MutableStateFlow(calendar.daysWithCustomPrice)

    /**
     * The nightly rate slot receives totalPrice, so it is null whenever the selection is
     * incomplete.
     */
    private val availabilitySection = combine(
        totalPrice,
        checkIn,
        checkOut
    ) { price, startDate, endDate ->
        AvailabilityModel(
            title = StringDescriptorUIModel.Resource(R.string.availability_section_selected_days_title),
            state = AvailabilityState.buildAvailabilitySection(
                checkInDate = startDate,
                checkOutDate = endDate,
                nightlyRate = price,
                advertTotalPrice = categoryId
            )
        )
    }

    /**
     * The window runs from today at cleared time to the same moment one year later, recalculated
     * on every emission, so it moves forward if the flow stays alive past midnight.
     */
    private val defaultState = combine(
        checkIn,
        checkOut
    ) { startDate, endDate ->
        val rightNow = CalendarUtils.clearTime(DateFormatter.createCalendar())
        val minDateMillis = rightNow.timeInMillis
        rightNow.add(Calendar.YEAR, 1)
        val maxDateMillis = rightNow.timeInMillis

        CalendarAvailabilityMap(calendar, minDateMillis, maxDateMillis, categoryId, startDate, endDate)
    }
        .distinctUntilChanged()
        .flowOn(defaultDispatcher)

    /**
     * Also triggers when only reserved days or prices change, which is how savedChanges results
     * reach the grid.
     */
    private val calendarState = combine(
        checkIn,
        checkOut,
        unavailableDays,
        prices
    ) { startDate, endDate, unavailableDays, prices ->
        val rightNow = CalendarUtils.clearTime(DateFormatter.createCalendar())
        val minDateMillis = rightNow.timeInMillis
        rightNow.add(Calendar.YEAR, 1)
        val maxDateMillis = rightNow.timeInMillis

        val newCalendar = ModelCalendarDefaultSelection(0, 0, 0, 0, 0, startDate ?: 0L, endDate ?: 0L)
        // Side effect: later reads of the calendar field by submit, onDateSelected and
        // calculatePrice see this rebuilt model, but only after this flow has run at least once.
        calendar = ModelAdCalendar(newCalendar, unavailableDays, prices)

        // Null or negative ends collapse to 0, so the use case never receives a negative
        // timestamp.
        val startSelectedDay = (startDate?.takeIf { it >= 0L } ?: 0L)
        val endSelectedDay = (endDate?.takeIf { it >= 0L } ?: 0L)
        val userSelection = ModelCalendarUserSelection(startSelectedDay, endSelectedDay)
        // reserve is false here, so this call only previews the selected days and does not mark
        // them reserved; categoryId goes in as the price.
        val getAllDays = getAllInsertionCalendarDaysWithPriceUseCase.computeDaySelection(
            userSelection = userSelection,
            price = categoryId,
            daysWithCustomPrice = prices,
            reservedDays = unavailableDays,
            reserve = false
        )

        // Only the keys of the returned day-to-price map are kept and passed on as allDays.
        val newReservedDaysTimestamps = ArrayList<Long>().apply {
            addAll(getAllDays.first.keys.toList())
        }
        // isSolraNor is true only for AD_INSERT screens.
        CalendarAvailabilityMap(
            calendar,
            minDateMillis,
            maxDateMillis,
            categoryId,
            startDate,
            endDate,
            allDays = newReservedDaysTimestamps,
            isSolraNor = adtype == AdCalendarType.AD_INSERT
        )
    }
        .distinctUntilChanged()
        .flowOn(defaultDispatcher)

    fun getDefaultStateFlow(): Flow<CalendarAvailabilityMap> = defaultState

    fun getStateFlow(): Flow<CalendarAvailabilityMap> = calendarState

    fun getCanSubmitFlow(): Flow<Boolean> = hasSelection

    fun getAvailabilitySectionFlow(): Flow<AvailabilityModel> =
        availabilitySection

    /**
     * Prices against the current calendar field, with categoryId as the base price argument.
     */
    private fun calculatePrice(startDate: Long, endDate: Long): Int {
        val userSelection = ModelCalendarUserSelection(startDate, endDate)
        return calculatePriceUseCase.calculateTotalPrice(calendar, userSelection, categoryId)
    }

    /**
     * The datesChanged and priceChanged parameters shadow the fields of the same names, so this
     * method reads only the arguments. A non-numeric price makes toInt throw NumberFormatException
     * inside the launched coroutine.
     */
    fun savedChanges(
        price: String,
        datesChanged: Boolean,
        priceChanged: Boolean
    ) {
        val newCategory = price
        // Both ends are read before launching, so a tap after this call cannot change what gets
        // saved.
        val checkInValue = checkIn.value
        val checkOutValue = checkOut.value

        viewModelScope.launch {
            // Example: datesChanged=true, price "50" and categoryId 40 take the else branch with
            // reserve=false. When datesChanged is false, or the parsed price equals categoryId,
            // the work needs priceChanged and then passes reserve=true. If priceChanged is also
            // false, the coroutine returns early: the selection stays and no event is raised.
            if (!datesChanged || newCategory.toInt() == categoryId) {
                if (!priceChanged) {
                    return@launch
                }
                // Without a check-in nothing is recomputed, but the selection is still cleared and
                // success is still raised; an open check-out is sent as 0.
                if (checkInValue != null) {
                    val userSelection = ModelCalendarUserSelection(checkInValue, checkOutValue ?: 0L)
                    val (updatedDaysWithPrice, updatedReservedDays) = getAllInsertionCalendarDaysWithPriceUseCase.computeDaySelection(
                        userSelection,
                        newCategory.toInt(),
                        prices.value,
                        unavailableDays.value,
                        true
                    )
                    dayPrices = updatedDaysWithPrice

                    // The LinkedHashSet drops duplicates while keeping the use case's order.
                    val newDays = LinkedHashSet<Long>()
                    updatedReservedDays.forEach { newDays.add(it) }

                    // Prices are emitted before reserved days, so calendarState may run once with
                    // new prices and old reserved days.
                    prices.emit(dayPrices)
                    unavailableDays.emit(newDays)
                }
            } else {
                checkInValue?.let {
                    val userSelection = ModelCalendarUserSelection(it, checkOutValue ?: 0L)
                    val (updatedDaysWithPrice, updatedReservedDays) = getAllInsertionCalendarDaysWithPriceUseCase.computeDaySelection(
                        userSelection,
                        newCategory.toInt(),
                        prices.value,
                        unavailableDays.value,
                        false
                    )
                    dayPrices = updatedDaysWithPrice

                    val newDays = LinkedHashSet<Long>()
                    updatedReservedDays.forEach { newDays.add(it) }

                    prices.emit(dayPrices)
                    unavailableDays.emit(newDays)
                }
            }

            // Clearing both ends turns hasSelection false and totalPrice null before the success
            // event is set.
            checkIn.value = null
            checkOut.value = null
            _navigationEvents.value = Action(NavigationEvent.ChangesSavedSuccess)
        }
    }

    fun dismiss() {
        _navigationEvents.value = Action(NavigationEvent.Dismiss)
    }

    fun submit() {
        // In view mode an incomplete selection raises no event at all.
        if (adtype == AdCalendarType.AD_VIEW) {
            val checkInValue = checkIn.value
            val checkOutValue = checkOut.value

            if (checkInValue != null && checkOutValue != null) {
                val userSelection = ModelCalendarUserSelection(checkInValue, checkOutValue)
                _navigationEvents.value = Action(NavigationEvent.Close(userSelection))
            }
        } else {
            // Comma separated "yyyyMMdd:price" entries, followed by "yyyyMMdd:N" for reserved days
            var availability = ""
            // Entry order follows the calendar field's map and set iteration. That field reflects
            // the last calendarState run, not the constructor argument.
            if (calendar.daysWithCustomPrice.isNotEmpty()) {
                for (entry in calendar.daysWithCustomPrice) {
                    val availablePrice =
                        UtilsKotlin.timeStampToyyyyMMddString(entry.key) + ":" + entry.value
                    availability = "$availability$availablePrice,"
                }
            }

            if (calendar.reservedDaysTimestamps.isNotEmpty()) {
                for (reservedTimestamp in calendar.reservedDaysTimestamps) {
                    val reservedDay =
                        UtilsKotlin.timeStampToyyyyMMddString(reservedTimestamp) + ":" + ITEM_UNAVAILABLE
                    availability = "$availability$reservedDay,"
                }
            }
            // Example: two priced days and one reserved day give "d1:p1,d2:p2,d3:N" after the
            // trailing comma is removed. With no entries, no event is raised.
            if (availability.isNotEmpty()) {
                _navigationEvents.value =
                    Action(NavigationEvent.OnSubmitInsertion(availability.removeSuffix(",")))
            }
        }
    }

    /**
     * The resolver gets today's start of day and the current reserved days, and is told to use its
     * extended mode only on AD_INSERT screens.
     */
    fun onDateSelected(timestamp: Long) {
        val (newCheckIn, newCheckOut) = changeDateUseCase.resolveSelection(
            selectedDate = timestamp,
            currentStart = checkIn.value,
            currentEnd = checkOut.value,
            reservedDates = calendar.reservedDaysTimestamps,
            today = DateUtils.startOfDay(Date().time),
            extended = adtype == AdCalendarType.AD_INSERT
        )
        // The two ends are written one after the other, so the combined flows can emit once for
        // each write.
        checkIn.value = newCheckIn
        checkOut.value = newCheckOut
    }

    /**
     * Close carries the chosen range back to the caller; OnSubmitInsertion carries the
     * availability string built in submit.
     */
    sealed class NavigationEvent : Parcelable {

        @Parcelize
        object None : NavigationEvent()

        @Parcelize
        object ChangesSavedSuccess : NavigationEvent()

        @Parcelize
        object Dismiss : NavigationEvent()

        @Parcelize
        class Close(val userSelection: ModelCalendarUserSelection) : NavigationEvent()

        @Parcelize
        class OnSubmitInsertion(val availability: String) : NavigationEvent()
    }

    /**
     * Passes null default arguments to the base factory, and builds fresh use case instances with
     * the default dispatcher for each ViewModel.
     */
    class Factory(
        owner: SavedStateRegistryOwner,
        private val calendar: ModelAdCalendar,
        private val categoryId: Int,
        private val selection: ModelCalendarUserSelection?,
        private val adType: AdCalendarType
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // The cast assumes the requested class is AdCalendarViewModel; any other class fails
            // with ClassCastException at the call site.
            @Suppress("UNCHECKED_CAST")
            return AdCalendarViewModel(
                calendar = calendar,
                categoryId = categoryId,
                selection = selection,
                calculatePriceUseCase = CalendarPriceCalculator(),
                changeDateUseCase = DateRangeResolver(),
                getAllInsertionCalendarDaysWithPriceUseCase = CalendarDaysCalculator(),
                adtype = adType,
                stateHandle = handle
            ) as T
        }
    }

    companion object {
        /**
         * Placed where a price would go in the submit string, to mark a reserved day.
         */
        private const val ITEM_UNAVAILABLE = "N"
        private const val SAVED_STATE_CHECK_IN = "SAVED_STATE_CHECK_IN"
        private const val SAVED_STATE_CHECK_OUT = "SAVED_STATE_CHECK_OUT"
    }
}
