package pt.soldatro.global.core.models

import pt.soldatro.global.core.eventmanager.GlobalErrorsEvent

/**
 * additionalInfo defaults to an empty map but also accepts an explicit null.
 */
class LoggerError(
    private val eventType: GlobalErrorsEvent,
    private val exceptionType: Throwable? = null,
    private val additionalInfo: Map<String, String>? = emptyMap()
)
