/*
 * Three message states; the empty companion lets extensions attach to MessageState.Companion.
 */
package app.messagestate

enum class MessageState {
    Enabled,
    Disabled,
    Error,
    ;

    companion object
}
