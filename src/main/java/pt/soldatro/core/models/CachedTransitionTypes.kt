/*
 * Names four ad state transitions, each with a string code. The code is private, so only this enum
 * can read it.
 */
package pt.soldatro.core.models

enum class CachedTransitionTypes(private val code: String) {
    ActiveToInactive("activeToInactive"),
    ActiveToPending("activeToPending"),
    InactiveToPending("inactiveToPending"),
    RefusedToPending("refusedToPending");

    companion object
}
