/*
 * Sealed states: idle, done, or an error carrying a private code and optional detail.
 */
package app.outcome

sealed class Response2 {

    object Idle : Response2()

    object Done : Response2()

    class Error(
        private val code: String,
        val detail: String?,
    ) : Response2()
}
