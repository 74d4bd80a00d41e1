/*
 * Holds the latest app-wide navigation request as a state flow, set asynchronously by sendEvent.
 */
package pt.soldatro.global.core.eventmanager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.global.core.expectations.scope

class GlobalNavigationEventsManager {
    //region Public Properties
    private val navigationState = MutableStateFlow(GlobalNavigationEvent.None)
    val navigation = navigationState.asStateFlow()
    //endregion

    //region Public Functions
    fun sendEvent(
        event: GlobalNavigationEvent,
    ) {
        scope.launch {
            // StateFlow drops a value equal to the current one, so resending the current event
            // reaches no collector.
            navigationState.emit(event)
        }
    }
    //endregion
}
