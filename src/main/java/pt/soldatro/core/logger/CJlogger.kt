/*
 * Contract for reporting throwables, optionally with an extra map of context.
 */
package pt.soldatro.core.logger

interface CJlogger {
    fun log(throwable: Throwable)
    fun logWithInfo(throwable: Throwable, additionalInfo: Map<*, *>)
}
