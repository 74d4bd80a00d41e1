/*
 * Sealed view-state hierarchy; Empty is a stateless singleton variant.
 */
package app.state

sealed class ViewState {
    object Empty : ViewState()
}
