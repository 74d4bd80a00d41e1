/*
 * Two-valued outcome of a response: Success or Error.
 */
package pt.soldatro.core.models

enum class ResponseState {
    Success,
    Error;
}
