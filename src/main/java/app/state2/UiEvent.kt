/*
 * UI events: open a given URL, or dismiss.
 */
package app.state2

sealed class UiEvent {
    class OpenLink(val url: String) : UiEvent()
    object Dismiss : UiEvent()
}
