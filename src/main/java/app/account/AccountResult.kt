/*
 * A closed set of account outcomes: unavailable, empty, or a failure carrying a code and an
 * optional message.
 */
package app.account

sealed class AccountResult {
    object Unavailable : AccountResult()
    class Failure(val failureCode: String, val message: String?) : AccountResult()
    object Empty : AccountResult()
}
