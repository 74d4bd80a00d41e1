/*
 * ViewModel for editing an auto-reply configuration. The configuration lives in a saved-state
 * flow. It is combined with a saving flag and a loading flag to produce `viewState`, while one-off
 * events go out through an unbounded effects channel. Each mutator copies the current
 * configuration and writes it back, which recomputes `viewState`. Loading runs from `init` only
 * when no configuration was restored. `saveConfiguration` sends the current configuration and
 * reports the outcome through effects or the saving flag.
 */
package autoreply.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.compat.GetAutoReplyConfigurationUseCase
import app.compat.LegacyBridge
import app.compat.SaveAutoReplyConfigurationUseCase
import app.compat.TimeConverter
import app.utils.savedStateFlow
import autoreply.model.ScheduleType
import com.fenlelia.messaging.core.autoreply.data.model.AutoReplyConfiguration
import com.fenlelia.messaging.core.autoreply.data.model.TimeInterval
import com.fenlelia.messaging.core.autoreply.data.model.Timeframes
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AutoReplyViewModel(
    handle: SavedStateHandle,
    private val getAutoReplyConfigurationUseCase: GetAutoReplyConfigurationUseCase,
    private val saveAutoReplyConfigurationUseCase: SaveAutoReplyConfigurationUseCase,
    private val createDateFromTimeIntervalUseCase: TimeConverter,
    autoReplyDaysOfTheWeekUtil: AutoReplyDaysOfTheWeekUtil,
    private val defaultStartTime: String,
    private val defaultEndTime: String
) : ViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        object Empty : ViewState()
        data class Loaded(
            val autoRepliesEnabled: Boolean,
            val message: String,
            val scheduleType: ScheduleType,
            val scheduleTypeList: List<ScheduleType> = listOf(ScheduleType.IMMEDIATE, ScheduleType.TIMEFRAME),
            val customScheduleTimeframes: List<TimeframeItem> = emptyList(),
        ) : ViewState()
    }

    data class TimeframeItem(
        val day: String,
        val startTime: Date,
        val endTime: Date,
        val enabled: Boolean,
    )

    sealed interface ViewEffect {
        data class OpenTimeSelectionDialog(val day: String, val startTime: Date, val endTime: Date) : ViewEffect
        data class Error(val errorType: ErrorType) : ViewEffect
        object CloseDialog: ViewEffect
    }
    sealed class ErrorType {
        object LoadFailed: ErrorType()
        object ValidationFailed: ErrorType()
        object UnknownFailure: ErrorType()
    }

    companion object

    /**
     * Fixed order of days that defines the index used by `onTimeframeClicked` and
     * `setTimeframeEnabled`; an index outside this list throws.
     */
    private val daysOfWeek: List<String> = autoReplyDaysOfTheWeekUtil.daysOfTheWeek()

    /**
     * UNLIMITED capacity means `send` never suspends for lack of room, and `receiveAsFlow` hands
     * each effect to a single collector rather than replaying it.
     */
    private val effectsChannel = Channel<ViewEffect>(Channel.UNLIMITED)
    val effects: Flow<ViewEffect> = effectsChannel.receiveAsFlow()

    /**
     * Starts as null; when it is already non-null at construction, `init` skips loading and every
     * mutator below is a no-op while it stays null.
     */
    private val configState: MutableStateFlow<AutoReplyConfiguration?> =
        handle.savedStateFlow(viewModelScope, "configState", initialValue = null)
    /**
     * Set to true only after a successful save and never reset here, so `viewState` remains Empty
     * from then on.
     */
    private val saveSuccessFlow = MutableStateFlow(false)
    private val loadingFlow = MutableStateFlow(true)

    /**
     * Priority order: loading or a null config gives Loading, then a finished save gives Empty,
     * else Loaded. For example, config present, loading false and saving false gives Loaded.
     */
    val viewState: Flow<ViewState> = combine(
        configState,
        saveSuccessFlow,
        loadingFlow
    ) { config, isSaving, isLoading ->
        when {
            isLoading || config == null -> ViewState.Loading
            isSaving -> ViewState.Empty
            else -> {
                val enabled = config.enabled == true
                val message = config.message ?: ""
                val scheduleType = config.scheduleType ?: ScheduleType.IMMEDIATE
                val daysOfWeek = config.timeframes?.daysOfTheWeek ?: emptyMap()
                // Without stored timeframes, the device zone is used as the source zone, so
                // conversion is between the same zone.
                val timezone = config.timeframes?.timezone ?: TimeZone.getDefault().id

                val timeframeItems = buildTimeframeItems(daysOfWeek, timezone)
                ViewState.Loaded(
                    enabled,
                    message,
                    scheduleType,
                    customScheduleTimeframes = timeframeItems
                )
            }
        }
    }

    /**
     * A restored configuration is shown at once; otherwise the first emission is Loading until the
     * fetch completes.
     */
    init {
        if (configState.value == null) {
            loadConfiguration()
        } else {
            loadingFlow.value = false
        }
    }

    // One item per day of the week; a day is enabled when it has an interval.
    private fun buildTimeframeItems(timeframes: Map<String, List<TimeInterval>?>, timezone: String): List<TimeframeItem> {
        // Uses only the first interval of each day. A day that is missing or maps to null or an
        // empty list gets the default times and `enabled = false`.
        return daysOfWeek.map { day ->
            val interval = timeframes[day]?.firstOrNull()
            val startTime = createDateFromTimeIntervalUseCase.convertTime(interval?.start ?: defaultStartTime, timezone, TimeZone.getDefault().id)
            val endTime = createDateFromTimeIntervalUseCase.convertTime(interval?.end ?: defaultEndTime, timezone, TimeZone.getDefault().id)
            TimeframeItem(day, startTime, endTime, interval != null)
        }
    }

    /**
     * SimpleDateFormat uses the device default zone, so the stored "HH:mm" string is local
     * wall-clock time; for example, a millis value at 09:05 local becomes "09:05".
     */
    private fun formatTime(date: Long): String =
        SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(date))

    /**
     * On failure `configState` stays null, so after `loadingFlow` is cleared `viewState` still
     * shows Loading, and a LoadFailed effect is sent.
     */
    private fun loadConfiguration(): Job =
        viewModelScope.launch {
            loadingFlow.value = true
            val result = getAutoReplyConfigurationUseCase.getAutoReplyConfiguration()
            if (result.isSuccess) {
                configState.value = result.getOrThrow()
            }
            if (result.exceptionOrNull() != null) effectsChannel.send(ViewEffect.Error(ErrorType.LoadFailed))
            loadingFlow.value = false
        }

    fun updateTimeframe(
        day: String?,
        startTime: Long,
        endTime: Long
    ) {
        if (day == null) return

        // Edits are dropped if nothing is loaded or the config has no timeframes, unlike
        // `setTimeframeEnabled`, which creates them.
        val current = configState.value ?: return
        val timeframes = current.timeframes ?: return
        val updatedDays = timeframes.daysOfTheWeek.toMutableMap()
        // Replaces every interval for that day with one interval, so the day also becomes enabled.
        updatedDays[day] = listOf(
            TimeInterval(
                formatTime(startTime),
                formatTime(endTime)
            )
        )

        configState.value = current.copy(
            timeframes = timeframes.copy(daysOfTheWeek = updatedDays)
        )
    }

    /**
     * Rebuilds the same items that `viewState` shows, so `checkIndex` refers to the position in
     * `daysOfWeek`.
     */
    fun onTimeframeClicked(checkIndex: Int) {
        val config = configState.value
        val timeframes = config?.timeframes
        val daysOfWeek = timeframes?.daysOfTheWeek ?: emptyMap()
        // The config's timezone is passed as the source zone here, as viewState does.
        val timezone = timeframes?.timezone ?: TimeZone.getDefault().id

        val timeframeItems = buildTimeframeItems(daysOfWeek, timezone)
        val item = timeframeItems[checkIndex]

        // Disabled days open no dialog.
        if (!item.enabled) return

        // A coroutine is needed because `send` is a suspend function.
        viewModelScope.launch {
            effectsChannel.send(
                ViewEffect.OpenTimeSelectionDialog(item.day, item.startTime, item.endTime)
            )
        }
    }

    fun setTimeframeEnabled(index: Int, enabled: Boolean) {
        val currentState = configState.value ?: return

        // Missing timeframes are created with the device zone and no days.
        val timeframes = currentState.timeframes ?: Timeframes(TimeZone.getDefault().id, emptyMap())
        val updatedDays = timeframes.daysOfTheWeek.toMutableMap()

        val day = daysOfWeek[index]

        // Enabling overwrites any existing intervals for that day with the defaults.
        val updatedValue = if (enabled) {
            listOf(
                TimeInterval(
                    start = defaultStartTime,
                    end = defaultEndTime
                )
            )
        } else {
            // Disabling keeps the key with a null value, which `buildTimeframeItems` treats as
            // disabled.
            null
        }

        updatedDays[day] = updatedValue

        configState.value = currentState.copy(
            timeframes = timeframes.copy(
                daysOfTheWeek = updatedDays
            )
        )
    }

    /**
     * With a null config only the loading flag toggles. A successful call whose result reports
     * failure sends CloseDialog, while a reported success sets the saving flag and so yields
     * Empty. An exception maps to ValidationFailed or UnknownFailure by its type.
     */
    fun saveConfiguration(): Job =
        viewModelScope.launch {
            loadingFlow.value = true
            configState.value?.let { config ->
                val result = saveAutoReplyConfigurationUseCase.saveAutoReplyConfiguration(config)
                if (result.isSuccess) {
                    val saveResult = result.getOrThrow()
                    if (!saveResult.isSuccessful) {
                        effectsChannel.send(ViewEffect.CloseDialog)
                    } else {
                        saveSuccessFlow.value = true
                    }
                }
                val error: Throwable? = result.exceptionOrNull()
                if (error != null) {
                    if (error is LegacyBridge) {
                        effectsChannel.send(ViewEffect.Error(ErrorType.ValidationFailed))
                    } else {
                        effectsChannel.send(ViewEffect.Error(ErrorType.UnknownFailure))
                    }
                }
            }
            // Runs after all effects are sent, ending the Loading state unless the saving flag
            // already forces Empty.
            loadingFlow.value = false
        }

    /**
     * Does nothing while no configuration is loaded, as do `setMessage` and `setScheduleType`.
     */
    fun setAutoRepliesEnabled(enabled: Boolean) {
        configState.value = configState.value?.copy(enabled = enabled)
    }

    fun setMessage(message: String) {
        configState.value = configState.value?.copy(message = message)
    }

    fun setScheduleType(scheduleType: ScheduleType) {
        configState.value = configState.value?.copy(scheduleType = scheduleType)
    }

}
