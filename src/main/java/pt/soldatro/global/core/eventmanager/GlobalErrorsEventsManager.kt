/*
 * Holds the latest app-wide error as a state flow; sendEvent emits it asynchronously on the shared
 * scope, so it lands after the call returns.
 */
package pt.soldatro.global.core.eventmanager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.soldatro.global.core.expectations.scope
import pt.soldatro.global.core.models.LoggerError

class GlobalErrorsEventsManager {
    /**
     * Starts at None so new collectors see no error.
     */
    private val errorState = MutableStateFlow(LoggerError(GlobalErrorsEvent.None))
    val errors = errorState.asStateFlow()

    //region Public Functions
    fun sendEvent(
        event: GlobalErrorsEvent,
        exception: Throwable?,
        additionalInfo: Map<String, String>?
    ) {
        scope.launch {
            when (event) {
                GlobalErrorsEvent.Unknown -> errorState.emit(
                    LoggerError(
                        event, exception, additionalInfo
                    )
                )

                // None clears the state, discarding the exception and additionalInfo.
                GlobalErrorsEvent.None -> errorState.emit(LoggerError(event))
            }
        }
    }
    //endregion
}
