/*
 * Connects a Configurator to a screen by exposing its features as a flow of UI items and turning
 * each user action into a configurator call launched in viewModelScope. Navigation results such as
 * closing, killing the app or showing an alert all go through one shared event flow, which the
 * screen must collect. Back with pending changes raises an alert tagged with an id. That id
 * returns through the alert callbacks, which then apply or discard the changes before navigating.
 * The constructor is private, so instances come only from Factory.
 */
package eu.fenrifen.configurator

import eu.fenrifen.configurator.expectations.ViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map

/**
 * Features configurator view model.
 *
 * @param configurator [Configurator] instance.
 */
public class ConfiguratorViewModel private constructor(
    private val configurator: Configurator
) : ViewModel() {

    private companion object {
        private const val ALERT_APPLY_BEFORE_CLOSE_ID = "ALERT_APPLY_BEFORE_CLOSE_ID"
    }

    public sealed class NavigationEvent {
        public object KillApp : NavigationEvent()
        public object Close : NavigationEvent()
        public class ShowAlert(
            public val message: String,
            public val positiveAction: String?,
            public val negativeAction: String?,
            public val id: String
        ) : NavigationEvent()
    }

    /**
     * No replay or buffer is configured, so each emit suspends until the current collectors take
     * the event, and an event emitted while nothing collects is lost.
     */
    private val eventFlow =
        MutableSharedFlow<NavigationEvent>()

    /**
     * Shared flow used as event queue.
     */
    public val sharedEvents: SharedFlow<NavigationEvent> = eventFlow.asSharedFlow()

    private val mappedFeatures: Flow<List<ConfiguratorFeatureUIItem>> =
        configurator
            .asFlow()
            .map { featuresList ->
                featuresList.map { feature -> ConfiguratorFeatureUIItem(feature.key, feature.value) }
            }

    /**
     * Flow of features as UI items.
     */
    public val uiItems: Flow<List<ConfiguratorFeatureUIItem>> = mappedFeatures

    /**
     * The result of apply() picks the event: true or null give KillApp, and only an explicit false
     * gives Close.
     */
    private suspend fun applyChanges() {
        configurator
            .apply()
            .let { killTheApp ->
                if (killTheApp != false) NavigationEvent.KillApp
                else NavigationEvent.Close
            }
            .let { event -> eventFlow.emit(event) }
    }

    /**
     * Alert ids other than the apply-before-close id are ignored here and in
     * onAlertPositiveAction, so no event is emitted for them.
     */
    public fun onAlertNegativeAction(alertId: String) {
        viewModelScope.launch {
            when (alertId) {
                ALERT_APPLY_BEFORE_CLOSE_ID -> {
                    // Pending changes are dropped before Close, so leaving through the negative
                    // action never applies them.
                    configurator.discardChanges()
                    eventFlow.emit(NavigationEvent.Close)
                }
            }
        }
    }

    public fun onAlertPositiveAction(alertId: String) {
        viewModelScope.launch {
            when (alertId) {
                ALERT_APPLY_BEFORE_CLOSE_ID -> {
                    applyChanges()
                }
            }
        }
    }

    public fun onApplyClick() {
        viewModelScope.launch { applyChanges() }
    }

    public fun onBackClick() {
        viewModelScope.launch {
            if (configurator.hasChangesToApply()) {
                eventFlow.emit(
                    NavigationEvent.ShowAlert(
                        "Changes not saved.\nDo you wish to apply them (restart required)?",
                        "Apply",
                        "Close",
                        ALERT_APPLY_BEFORE_CLOSE_ID
                    )
                )
            } else {
                eventFlow.emit(NavigationEvent.Close)
            }
        }
    }

    public fun onFeatureClick(featureUIItem: ConfiguratorFeatureUIItem) {
        viewModelScope.launch {
            // A null isSelected counts as unselected, so clicking such an item enables its
            // feature.
            if (featureUIItem.isSelected == true) configurator.disableFeature(featureUIItem.feature)
            else configurator.enableFeature(featureUIItem.feature)
        }
    }

    public fun onRestoreDefaultsClick() {
        viewModelScope.launch {
            configurator.clear()
        }
    }

    public object Factory {
        /**
         * requireNotNull throws IllegalArgumentException when getInstance returns null, so a
         * Configurator instance must already exist before create is called.
         */
        public fun create(): ConfiguratorViewModel = ConfiguratorViewModel(
            configurator = requireNotNull(Configurator.getInstance())
        )
    }
}
