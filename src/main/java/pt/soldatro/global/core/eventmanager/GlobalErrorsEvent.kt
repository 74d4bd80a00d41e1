/*
 * App-wide error event kinds; None marks the no-error state.
 */
package pt.soldatro.global.core.eventmanager

enum class GlobalErrorsEvent {
    None,
    Unknown
}
