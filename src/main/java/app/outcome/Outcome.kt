/*
 * Sealed result states: pending, empty, or a failure carrying a code and optional detail.
 */
package app.outcome

sealed class Outcome {

    object Pending : Outcome()

    object Empty : Outcome()

    class Failure(
        private val code: String,
        val detail: String?,
    ) : Outcome()
}
