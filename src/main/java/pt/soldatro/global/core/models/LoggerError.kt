/*
 * Pairs an event type with an optional throwable and an extra-info map that defaults to empty but
 * also accepts null.
 */
package pt.soldatro.global.core.models

import pt.soldatro.global.core.eventmanager.GlobalErrorsEvent

class LoggerError(
    val eventType: GlobalErrorsEvent,
    val exceptionType: Throwable? = null,
    val additionalInfo: Map<String, String>? = emptyMap()
)
