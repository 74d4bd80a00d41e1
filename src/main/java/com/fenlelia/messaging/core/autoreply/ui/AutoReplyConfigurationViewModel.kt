/*
 * Backs the auto-reply settings screen. It loads the configuration once through
 * GetAutoReplyConfigurationUseCase, applies each edit as a copy of the configuration flow, and
 * saves through SaveAutoReplyConfigurationUseCase. The state flow combines the configuration with
 * the loading and completed flags into one ViewState. One-off events such as dialogs and errors go
 * through an unbounded channel. Every timeframe edit first rewrites all days into the device's
 * zone, and the day rows are rebuilt from the configuration on each emission.
 */
package com.fenlelia.messaging.core.autoreply.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyConfiguration
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyScheduleType
import com.fenlelia.messaging.core.autoreply.data.model.TimeInterval
import com.fenlelia.messaging.core.autoreply.data.model.Timeframes
import com.fenlelia.messaging.core.autoreply.data.usecase.CreateDateFromTimeIntervalUseCase
import com.fenlelia.messaging.core.autoreply.data.usecase.GetAutoReplyConfigurationUseCase
import com.fenlelia.messaging.core.autoreply.data.usecase.SaveAutoReplyConfigurationUseCase
import com.fenlelia.messaging.core.common.utils.getStateFlow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The auto-reply settings being edited. The configuration is kept in the SavedStateHandle, so edits
 * survive recreation and are not fetched again. Times are shown in the device's time zone.
 */
class AutoReplyConfigurationViewModel(
    savedStateHandle: SavedStateHandle,
    private val getAutoReplyConfigurationUseCase: GetAutoReplyConfigurationUseCase,
    private val saveAutoReplyConfigurationUseCase: SaveAutoReplyConfigurationUseCase,
    private val createDateFromTimeIntervalUseCase: CreateDateFromTimeIntervalUseCase,
    daysOfTheWeekConverterUtil: AutoReplyDaysOfTheWeekUtil,
    defaultStartTime: Calendar,
    defaultEndTime: Calendar,
) : ViewModel() {

    sealed interface ViewState {
        object Loading : ViewState
        object Completed : ViewState
        data class Loaded(
            val autoRepliesEnabled: Boolean,
            val message: String,
            val scheduleType: AutoReplyScheduleType,
            val scheduleTypeList: List<AutoReplyScheduleType> = AutoReplyScheduleType.entries,
            val customScheduleTimeframes: List<TimeframeItem> = emptyList(),
        ) : ViewState
    }

    /**
     * One row per weekday, with times already shifted to the device's zone. enabled is false when
     * the day has no interval.
     */
    data class TimeframeItem(
        val day: String,
        val startTime: Date,
        val endTime: Date,
        val enabled: Boolean,
    )

    sealed interface AutoReplyEvent {
        /**
         * day is nullable to match onItemTimeIntervalUpdate, which ignores a null day.
         */
        data class OpenTimeSelectionDialog(val day: String?, val startTime: Date, val endTime: Date) : AutoReplyEvent
        data class Error(val errorType: AutoReplyError) : AutoReplyEvent
        object GenericError : AutoReplyEvent
    }

    sealed interface AutoReplyError {
        object FetchError : AutoReplyError
        object SubmissionError : AutoReplyError
        object EmptyTimeframesError : AutoReplyError
    }

    /**
     * Day keys in display order. They serve both as keys of the Timeframes map and to turn a row
     * position into a day.
     */
    private val daysOfTheWeek = daysOfTheWeekConverterUtil.generateDaysOfTheWeek()
    /**
     * Default start and end as HH:mm strings, formatted once from the injected calendars in the
     * device's zone.
     */
    private val defaultStart = TIME_FORMAT.format(defaultStartTime.time)
    private val defaultEnd = TIME_FORMAT.format(defaultEndTime.time)

    /**
     * UNLIMITED capacity means send never suspends, so events raised before the screen collects
     * are kept until it does. receiveAsFlow hands each event to one collector only.
     */
    private val eventChannel = Channel<AutoReplyEvent>(Channel.UNLIMITED)
    val events: Flow<AutoReplyEvent> = eventChannel.receiveAsFlow()

    /**
     * Stored under the key "configuration" and null until the fetch succeeds. Every edit method
     * replaces it with a copy.
     */
    private val configuration = savedStateHandle.getStateFlow<AutoReplyConfiguration?>(viewModelScope, "configuration", null)
    /**
     * Starts true, so the screen shows Loading until init finishes. It is set true again while a
     * save runs.
     */
    private val isLoading = MutableStateFlow(true)
    /**
     * Set only after a save that returned true. From then on the state stays Completed.
     */
    private val isCompleted = MutableStateFlow(false)

    val state: Flow<ViewState> = combine(configuration, isLoading, isCompleted) { config, loading, completed ->
        when {
            // Completed wins over everything else. Next comes Loading, while a request runs or
            // while there is no configuration. Loaded is shown otherwise.
            completed -> ViewState.Completed
            loading || config == null -> ViewState.Loading
            else -> ViewState.Loaded(
                autoRepliesEnabled = config.enabled,
                message = config.message.orEmpty(),
                scheduleType = config.scheduleType ?: AutoReplyScheduleType.IMMEDIATE,
                customScheduleTimeframes = timeframeItems(config.timeframes),
            )
        }
    }

    init {
        if (configuration.value == null) {
            viewModelScope.launch {
                getAutoReplyConfigurationUseCase()
                    .onSuccess { configuration.value = it }
                    .onFailure { eventChannel.send(AutoReplyEvent.Error(AutoReplyError.FetchError)) }
                // Cleared after success and after failure alike. After a failed fetch the
                // configuration stays null, so the state remains Loading and only the FetchError
                // event reaches the screen.
                isLoading.value = false
            }
        } else {
            isLoading.value = false
        }
    }

    /**
     * One item a day, Monday first; a day without an interval shows the default times, switched
     * off.
     */
    private fun timeframeItems(timeframes: Timeframes?): List<TimeframeItem> {
        // Without stored timeframes, times are read as device-zone times, so no shift is applied.
        val timezone = timeframes?.timezone ?: TimeZone.getDefault().id
        return daysOfTheWeek.map { day ->
            val interval = timeframes?.daysOfTheWeek?.get(day)?.firstOrNull()
            TimeframeItem(
                day = day,
                startTime = createDateFromTimeIntervalUseCase.execute(interval?.start ?: defaultStart, timezone, TimeZone.getDefault().id),
                endTime = createDateFromTimeIntervalUseCase.execute(interval?.end ?: defaultEnd, timezone, TimeZone.getDefault().id),
                enabled = interval != null,
            )
        }
    }

    private fun updateDay(day: String, intervals: List<TimeInterval>?) {
        // Edits made before the configuration has loaded are dropped.
        val current = configuration.value ?: return
        // Times set here are in the device's zone, so the timeframes take that zone.
        val timeframes = current.timeframes?.let { timeframes ->
            timeframes.copy(daysOfTheWeek = timeframes.daysOfTheWeek.mapValues { (_, value) ->
                value?.map { interval -> convert(interval, timeframes.timezone) }
            })
        }
        // The edited day is set only after every stored day has been converted. A null intervals
        // value keeps the day as a key mapped to null, and the save use case drops such days.
        val days = timeframes?.daysOfTheWeek.orEmpty().toMutableMap().apply { put(day, intervals) }
        // The zone is always replaced by the device's, which matches the converted times. For
        // example, a stored 09:00 in America/New_York is now kept as 14:00 in Europe/Lisbon.
        configuration.value = current.copy(timeframes = Timeframes(TimeZone.getDefault().id, days))
    }

    /**
     * Shifts both ends from the given zone to the device's zone, then formats them back to HH:mm.
     */
    private fun convert(interval: TimeInterval, timezone: String): TimeInterval = TimeInterval(
        TIME_FORMAT.format(createDateFromTimeIntervalUseCase.execute(interval.start, timezone, TimeZone.getDefault().id)),
        TIME_FORMAT.format(createDateFromTimeIntervalUseCase.execute(interval.end, timezone, TimeZone.getDefault().id)),
    )

    fun updateAutoReplyConfigurationEnabled(enabled: Boolean) {
        // Before the configuration has loaded, copy on null yields null, so these setters change
        // nothing.
        configuration.value = configuration.value?.copy(enabled = enabled)
    }

    fun updateAutoReplyConfigurationMessage(message: String) {
        configuration.value = configuration.value?.copy(message = message)
    }

    fun updateAutoReplyConfigurationScheduleType(scheduleType: AutoReplyScheduleType) {
        configuration.value = configuration.value?.copy(scheduleType = scheduleType)
    }

    /**
     * Only a day that is switched on opens the time selection.
     */
    fun onTimeframeItemClicked(position: Int) {
        // Rows are rebuilt from the current configuration, so a position maps to the same day as
        // in the shown list. An out-of-range position is ignored.
        val item = timeframeItems(configuration.value?.timeframes).getOrNull(position) ?: return
        if (item.enabled) {
            eventChannel.trySend(AutoReplyEvent.OpenTimeSelectionDialog(item.day, item.startTime, item.endTime))
        }
    }

    fun onTimeframeSwitchClicked(position: Int, enabled: Boolean) {
        // An out-of-range position is ignored. Switching a day on gives it one default interval,
        // and switching it off stores null for that day.
        val day = daysOfTheWeek.getOrNull(position) ?: return
        updateDay(day, if (enabled) listOf(TimeInterval(defaultStart, defaultEnd)) else null)
    }

    fun onItemTimeIntervalUpdate(day: String?, startTime: Long, endTime: Long) {
        day ?: return
        // The epoch-millisecond times are formatted as HH:mm in the device's zone. This is why
        // updateDay stamps the device zone on the timeframes.
        updateDay(day, listOf(TimeInterval(TIME_FORMAT.format(Date(startTime)), TIME_FORMAT.format(Date(endTime)))))
    }

    fun saveAutoReplyConfiguration() {
        // No save is attempted before the configuration has loaded.
        val config = configuration.value ?: return
        viewModelScope.launch {
            // Loading hides the form while the request runs, and it is cleared after either
            // outcome.
            isLoading.value = true
            // A success holding false gives GenericError. A NoTimeframesException failure gives
            // EmptyTimeframesError, and any other failure gives SubmissionError.
            saveAutoReplyConfigurationUseCase(config)
                .onSuccess { saved ->
                    if (saved) isCompleted.value = true else eventChannel.send(AutoReplyEvent.GenericError)
                }
                .onFailure { error ->
                    val errorType = if (error is SaveAutoReplyConfigurationUseCase.NoTimeframesException) {
                        AutoReplyError.EmptyTimeframesError
                    } else {
                        AutoReplyError.SubmissionError
                    }
                    eventChannel.send(AutoReplyEvent.Error(errorType))
                }
            isLoading.value = false
        }
    }

    private companion object {
        /**
         * Uses the JVM's default time zone, so parsing and formatting treat HH:mm as device-local
         * time. Locale.US keeps the digits ASCII.
         */
        val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.US)
    }
}
